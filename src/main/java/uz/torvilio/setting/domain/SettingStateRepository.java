/*
 * Contract for reading and replacing a single current SettingState.
 */
package uz.torvilio.setting.domain;

public interface SettingStateRepository {
    SettingState getSettingState();
    void setSettingState(SettingState state);
}
