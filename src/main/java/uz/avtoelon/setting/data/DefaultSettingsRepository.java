/*
 * Keeps a settings list in memory in one lazily created instance, so one screen can save a list
 * and another can later read that same list.
 */
package uz.avtoelon.setting.data;

import java.util.List;

import kz.albevo.sdk.api.models.Setting;

import uz.avtoelon.setting.domain.SettingsRepository;

public class DefaultSettingsRepository implements SettingsRepository {

    private static DefaultSettingsRepository sInstance;
    private List<Setting> mSettings;

    public static DefaultSettingsRepository getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultSettingsRepository();
        }
        return sInstance;
    }

    private DefaultSettingsRepository() {

    }


    @Override
    public List<Setting> getSettings() {
        // Null until saveSettings runs; the stored list is the caller's own object, not a copy.
        return mSettings;
    }

    @Override
    public void saveSettings(List<Setting>  settings) {
        mSettings = settings;
    }
}
