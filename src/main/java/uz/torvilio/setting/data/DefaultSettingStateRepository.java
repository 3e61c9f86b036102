/*
 * Keeps one SettingState in memory behind a lazily created singleton, so every caller of
 * getInstance shares it. Whatever setSettingState stores is returned unchanged by later
 * getSettingState calls, and the value is null until the first set.
 */
package uz.torvilio.setting.data;

import uz.torvilio.setting.domain.SettingState;
import uz.torvilio.setting.domain.SettingStateRepository;

public class DefaultSettingStateRepository implements SettingStateRepository {
    private SettingState mDefaultSettingState;
    private static DefaultSettingStateRepository sInstance;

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
        return mDefaultSettingState;
    }

    @Override
    public void setSettingState(SettingState defaultSettingState) {
        mDefaultSettingState = defaultSettingState;
    }
}
