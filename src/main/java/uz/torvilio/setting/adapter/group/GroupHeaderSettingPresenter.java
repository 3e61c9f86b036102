/*
 * Adapts a settings-list presenter to the header contract, forwarding title lookups and header
 * selections with the position passed through unchanged.
 */
package uz.torvilio.setting.adapter.group;

import uz.torvilio.settings.settinglist.SettingsContract;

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
        // The position must therefore index the settings-list presenter's own items.
        mPresenter.settingsSelected(position);
    }
}
