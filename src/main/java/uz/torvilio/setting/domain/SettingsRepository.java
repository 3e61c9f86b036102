/*
 * Contract for reading and replacing a stored list of Setting objects.
 */
package uz.torvilio.setting.domain;

import java.util.List;

import kz.albevo.sdk.api.models.Setting;

public interface SettingsRepository {
    List<Setting> getSettings();

    void saveSettings(List<Setting> settings);
}
