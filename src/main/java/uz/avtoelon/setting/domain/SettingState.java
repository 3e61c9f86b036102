/*
 * Wraps a map from string keys to arbitrary values that is read and replaced whole.
 */
package uz.avtoelon.setting.domain;

import java.util.Map;

public interface SettingState {

    Map<String, Object> getState();
    void setState(Map<String, Object> state);
}
