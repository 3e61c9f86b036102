/*
 * Holds the visible list of one group's settings and answers the adapter's questions about count,
 * items and row types. Saves are handed to the view, and a successful save triggers a reload. A
 * successful reload replaces the local list and stores the new list in the settings repository.
 * After each result the view is told to redraw, whether or not the request failed.
 */
package uz.torvilio.setting.group;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Setting;
import kz.albevo.sdk.api.models.SettingGroup;
import kz.albevo.sdk.api.models.Status;

import uz.torvilio.R;
import uz.torvilio.setting.domain.SettingsRepository;

public class GroupSettingsPresenter implements GroupSettingsContract.Presenter {

    /**
     * Layout resource ids returned as row view types.
     */
    private static final int DEFAULT = R.layout.item_setting_default;
    private static final int NUMERIC = R.layout.item_setting_numeric;
    private static final int SELECT = R.layout.item_setting_select;

    private List<Setting> mSettings;
    private GroupSettingsContract.SettingsView mView;
    private SettingsRepository mSettingsRepository;

    public GroupSettingsPresenter(List<Setting> settings, GroupSettingsContract.SettingsView view, SettingsRepository settingsRepository) {
        if (settings == null) {
            settings = new ArrayList<>();
        }
        // The list is copied so that the clear and addAll calls below change only this list and
        // not the one held by the repository.
        mSettings = new ArrayList<>(settings);
        mView = view;
        mSettingsRepository = settingsRepository;

    }

    /**
     * @return how many settings exist
     */
    @Override
    public int getCount() {
        return mSettings.size();
    }

    /**
     * Get Setting data using position
     *
     * @param position position of setting
     * @return Setting
     */
    @Override
    public Setting getSetting(int position) {
        return mSettings.get(position);
    }

    @Override
    public SettingGroup getSettingGroup() {
        // With no settings there is no group to report, and a reload requested then runs
        // unfiltered.
        if (mSettings.isEmpty()) {
            return null;
        }
        return mSettings.get(0).getGroup();
    }

    @Override
    public void saveSetting(String key, String value) {
        mView.saveSetting(key, value);
    }

    @Override
    public void onSettingsSaved(Response<Status> data) {
        if (data.isSuccess()) {
            mView.showSettingSaveSuccess();
            mView.loadUpdatedGroupSettings();
        } else {
            mView.handleException(data.exception);
        }
        // The redraw runs in both branches; after a successful save the reload has only been
        // requested at this point, not finished.
        mView.update();
    }

    /**
     * @param position setting position
     * @return view type of setting
     */
    @Override
    public int getType(int position) {
        Setting setting = getSetting(position);

        // Type strings other than "numeric" and "select" fall back to the default row, while a
        // null type throws in the string switch.
        switch (setting.getType()) {
            case "numeric": {
                return NUMERIC;
            }
            case "select": {
                return SELECT;
            }
            default: {
                return DEFAULT;
            }
        }
    }

    @Override
    public void onGroupSettingsUpdated(Response<List<Setting>> response) {
        if (response.isSuccess()) {
            // Clearing and refilling keeps the same list object, while the repository receives the
            // response list itself rather than this copy.
            mSettings.clear();
            mSettings.addAll(response.result);
            mSettingsRepository.saveSettings(response.result);
        } else {
            mView.handleException(response.exception);
        }
        mView.update();
    }

}
