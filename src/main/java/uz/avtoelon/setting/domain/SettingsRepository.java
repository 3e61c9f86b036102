/*
 * Saves a list of Setting objects and hands it back on request.
 */
package uz.avtoelon.setting.domain;

import java.util.List;

import kz.albevo.sdk.api.models.Setting;

public interface SettingsRepository {

    List<Setting> getSettings();
    void saveSettings(List<Setting> settings);
}
