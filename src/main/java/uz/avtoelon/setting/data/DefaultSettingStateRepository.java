/*
 * Holds one process-wide SettingState in memory behind SettingStateRepository. getInstance creates
 * the sole instance on its first call and returns that same object afterwards, so every caller
 * reads and replaces one shared value.
 */
package uz.avtoelon.setting.data;

import uz.avtoelon.setting.domain.SettingState;
import uz.avtoelon.setting.domain.SettingStateRepository;

public class DefaultSettingStateRepository implements SettingStateRepository {

    private static DefaultSettingStateRepository sInstance;
    private SettingState mDefaultSettingState;

    public static DefaultSettingStateRepository getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultSettingStateRepository();
        }
        return sInstance;
    }

    private DefaultSettingStateRepository() {
    }

    @Override
    public SettingState getSettingState() {
        // Returns null until setSettingState has been called.
        return mDefaultSettingState;
    }

    @Override
    public void setSettingState(SettingState settingState) {
        this.mDefaultSettingState = settingState;
    }
}
