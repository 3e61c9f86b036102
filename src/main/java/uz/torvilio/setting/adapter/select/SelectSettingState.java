/*
 * Records whether a setting's options dialog is showing, as a map with a boolean under SHOW_DIALOG
 * and the setting key under SETTING_KEY. SelectSettingPresenter reads this back in restoreState.
 */
package uz.torvilio.setting.adapter.select;

import java.util.HashMap;
import java.util.Map;

import kz.albevo.sdk.util.Logger;

import uz.torvilio.setting.domain.SettingState;

public class SelectSettingState implements SettingState {

    public static final String SHOW_DIALOG = "showDialog";
    public static final String SETTING_KEY = "settingKey";

    private static final String TAG = Logger.makeLogTag(SelectSettingState.class.getSimpleName());
    private Map<String, Object> mState = new HashMap<>();

    public SelectSettingState(String key) {
        this(key, true);
    }

    public SelectSettingState(boolean isShow) {
        this("", isShow);
    }

    /**
     * An empty key leaves SETTING_KEY out and logs an error; the dialog flag is stored in every
     * case.
     */
    public SelectSettingState(String key, boolean isShow) {
        if (!key.isEmpty()) {
            mState.put(SETTING_KEY, key);
        } else if (!mState.containsKey(SETTING_KEY)) {
            Logger.e(TAG, "Error not setting key!");
        }

        mState.put(SHOW_DIALOG, isShow);
    }

    /**
     * Replaces the whole map, so entries put by the constructor are dropped.
     */
    @Override
    public void setState(Map<String, Object> state) {
        mState = state;
    }

    @Override
    public Map<String, Object> getState() {
        return mState;
    }
}
