/*
 * Holds a numeric row's edit-dialog state as a string-keyed map of the setting key, whether the
 * dialog is shown, and any typed draft. Empty strings count as absent, so the key or draft entry
 * is simply left out of the map.
 */
package uz.torvilio.setting.adapter.numeric;

import java.util.HashMap;
import java.util.Map;

import kz.albevo.sdk.util.Logger;

import uz.torvilio.setting.adapter.select.SelectSettingState;
import uz.torvilio.setting.domain.SettingState;

public class NumericSettingState implements SettingState {

    public static final String SHOW_DIALOG = "showDialog";
    public static final String SETTING_KEY = "settingKey";
    public static final String INPUT_EDIT_DIALOG_TEXT = "inputEditDialogText";

    private static final String TAG = Logger.makeLogTag(SelectSettingState.class.getSimpleName());

    private Map<String, Object> mState;

    public NumericSettingState(String settingKey){
        // The key-only form assumes the dialog is open.
        this(settingKey, true, "");
    }

    public NumericSettingState(boolean showDialog) {
        // With an empty key the map gets no SETTING_KEY, and the error is logged.
        this("", showDialog, "");
    }

    public NumericSettingState(String settingKey, boolean showDialog) {
        this(settingKey, showDialog, "");
    }

    public NumericSettingState(String settingKey, boolean showDialog, String inputEditDialogText) {
        mState = new HashMap<>();
        if (!settingKey.isEmpty()) {
            mState.put(SETTING_KEY, settingKey);
        } else if(!mState.containsKey(SETTING_KEY)){
            Logger.e(TAG, "Error not setting key!");
        }
        // SHOW_DIALOG is always stored, and restoreState reads it without a containsKey check.
        mState.put(SHOW_DIALOG, showDialog);
        if (!inputEditDialogText.isEmpty()) {
            mState.put(INPUT_EDIT_DIALOG_TEXT, inputEditDialogText);
        }
    }

    @Override
    public Map<String, Object> getState() {
        return mState;
    }

    @Override
    public void setState(Map<String, Object> state) {
        // Keeps the given map by reference, so later changes made by the caller show through
        // getState.
        mState = state;
    }
}
