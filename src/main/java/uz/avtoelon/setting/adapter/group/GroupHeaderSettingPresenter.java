/*
 * Adapts the settings list presenter to header rows: the title is the setting name at a position,
 * and a tap selects the setting at that position.
 */
package uz.avtoelon.setting.adapter.group;

import uz.avtoelon.settings.settinglist.presentation.SettingsContract;

public class GroupHeaderSettingPresenter implements GroupHeaderSettingContract.Presenter {

    private SettingsContract.Presenter mPresenter;

    public GroupHeaderSettingPresenter(SettingsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public String getTitle(int position) {
        return mPresenter.getSettingName(position);
    }

    @Override
    public void onHeaderSelected(int position) {
        mPresenter.settingsSelected(position);
    }
}
