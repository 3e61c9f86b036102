/*
 * Contract for an object that exposes and replaces a map of named values.
 */
package uz.torvilio.setting.domain;

import java.util.Map;

public interface SettingState {
    Map<String, Object> getState();

    void setState(Map<String, Object> state);
}
