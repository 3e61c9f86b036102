/*
 * Gives read and replace access to a single SettingState object.
 */
package uz.avtoelon.setting.domain;

public interface SettingStateRepository {

    SettingState getSettingState();
    void setSettingState(SettingState settingState);
}
