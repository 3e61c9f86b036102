/*
 * Holds the saved UI state of a numeric edit dialog as a string-keyed map: the setting key,
 * whether the dialog is open, and any typed text. Presenters write it to the setting state
 * repository and read these constant keys back.
 */
package uz.avtoelon.setting.adapter.numeric;

import java.util.HashMap;
import java.util.Map;

import kz.albevo.sdk.util.Logger;

import uz.avtoelon.setting.domain.SettingState;

public class NumericSettingState implements SettingState {

    private final static String TAG = Logger.makeLogTag("SelectSettingState");
    private Map<String, Object> mState = new HashMap<>();
    public static final String SETTING_KEY = "settingKey";
    public static final String SHOW_DIALOG = "showDialog";
    public static final String INPUT_EDIT_DIALOG_TEXT = "inputEditDialogText";

    public NumericSettingState(String settingKey) {
        this(settingKey, true, "");
    }

    public NumericSettingState(boolean showDialog) {
        this("", showDialog, "");
    }

    public NumericSettingState(String settingKey, boolean showDialog) {
        this(settingKey, showDialog, "");
    }

    /**
     * An empty key or empty text is left out of the map, so readers must check containsKey. An
     * empty key also logs an error, since the map is new and never holds the key yet.
     */
    public NumericSettingState(String settingKey, boolean showDialog, String text) {
        if (!settingKey.isEmpty())
            mState.put(SETTING_KEY, settingKey);
        else {
            if (!mState.containsKey(SETTING_KEY))
                Logger.e(TAG, "Error not setting key!");
        }

        mState.put(SHOW_DIALOG, showDialog);

        if (!text.isEmpty())
            mState.put(INPUT_EDIT_DIALOG_TEXT, text);
    }

    @Override
    public Map<String, Object> getState() {
        return mState;
    }

    @Override
    public void setState(Map<String, Object> state) {
        this.mState = state;
    }
}
