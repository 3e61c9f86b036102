/*
 * Keeps a list of settings in memory behind a lazily created singleton, so screens that call
 * getInstance share the last list saved. getSettings returns null until saveSettings has been
 * called once.
 */
package uz.torvilio.setting.data;

import java.util.List;

import kz.albevo.sdk.api.models.Setting;

import uz.torvilio.setting.domain.SettingsRepository;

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
        return mSettings;
    }

    @Override
    public void saveSettings(List<Setting> settings) {
        // Stores the caller's list reference itself, so later changes made to that list show
        // through getSettings.
        mSettings = settings;
    }
}
