/*
 * Holds the saved UI state of a select options dialog as a map with the setting key and an open
 * flag. The presenter writes it to the setting state repository.
 */
package uz.avtoelon.setting.adapter.select;

import java.util.HashMap;
import java.util.Map;

import kz.albevo.sdk.util.Logger;

import uz.avtoelon.setting.domain.SettingState;

public class SelectSettingState implements SettingState {
    private final static String TAG = Logger.makeLogTag("SelectSettingState");
    public static final String SETTING_KEY = "settingKey";
    public static final String SHOW_DIALOG = "showDialog";
    private Map<String, Object> mState = new HashMap<>();

    public SelectSettingState(String settingKey) {
        this(settingKey, true);
    }

    public SelectSettingState(boolean showDialog) {
        this("", showDialog);
    }

    /**
     * An empty key is left out of the map and logs an error, since the new map never holds it yet;
     * readers check containsKey first.
     */
    public SelectSettingState(String settingKey, boolean showDialog) {
        if (!settingKey.isEmpty())
            mState.put(SETTING_KEY, settingKey);
        else {
            if (!mState.containsKey(SETTING_KEY))
                Logger.e(TAG, "Error not setting key!");
        }
        mState.put(SHOW_DIALOG, showDialog);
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
