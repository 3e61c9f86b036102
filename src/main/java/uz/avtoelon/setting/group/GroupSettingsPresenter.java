/*
 * Keeps its own copy of a group's settings and turns view events into loader requests and
 * analytics events. The adapter reads count, rows and layout types from it. saveSetting hands the
 * key and value to the view, onSettingsSaved asks the view to reload the group on success, and
 * onGroupSettingsUpdated replaces the local list and the shared repository's list with the result.
 * Both result handlers report failures through handleException and end with a view update.
 */
package uz.avtoelon.setting.group;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Setting;
import kz.albevo.sdk.api.models.SettingGroup;
import kz.albevo.sdk.api.models.Status;

import uz.avtoelon.R;
import uz.avtoelon.setting.domain.SettingsRepository;
import uz.avtoelon.settings.settinglist.presentation.analytics.GroupSettingAnalyticsFacade;

/**
 * Group settings presenter.
 */
public class GroupSettingsPresenter implements GroupSettingsContract.Presenter {

    /**
     * These are layout resource ids, returned by getType as each row's view type.
     */
    private static final int SELECT = R.layout.item_setting_select;
    private static final int NUMERIC = R.layout.item_setting_numeric;
    private static final int DEFAULT = R.layout.item_setting_default;

    private SettingsRepository mSettingsRepository;
    private GroupSettingsContract.SettingsView mView;
    private List<Setting> mSettings;
    private final GroupSettingAnalyticsFacade mGroupSettingsAnalyticsFacade;

    public GroupSettingsPresenter(List<Setting> settings, GroupSettingsContract.SettingsView view,
            SettingsRepository settingsRepository, GroupSettingAnalyticsFacade facade) {
        // Null becomes an empty list, and the copy leaves the caller's list untouched by the clear
        // and addAll in onGroupSettingsUpdated.
        final List<Setting> settingList = settings != null ? settings : new ArrayList<Setting>();
        mSettings = new ArrayList<>(settingList);
        mView = view;
        mSettingsRepository = settingsRepository;
        mGroupSettingsAnalyticsFacade = facade;
    }

    /**
     * Возвращает количество настроек
     */
    @Override
    public int getCount() {
        return mSettings.size();
    }

    /**
     * Возвращает настройку в определенной позиции
     */
    @Override
    public Setting getSetting(int position) {
        return mSettings.get(position);
    }

    @Override
    public SettingGroup getSettingGroup() {
        // Takes the first setting's group as the group of the whole list; with no settings it
        // returns null.
        if (!mSettings.isEmpty()) {
            return mSettings.get(0).getGroup();
        } else {
            return null;
        }
    }

    /**
     * Сохраняет настройку
     */
    @Override public void saveSetting(String key, String value) {
        mView.saveSetting(key, value);
        // The analytics event is sent as soon as the save is requested, before the server answers.
        mGroupSettingsAnalyticsFacade.sendSaveSettingEvent(key, value);
    }

    @Override public void onSettingsSaved(Response<Status> response) {
        if (response.isSuccess()) {
            mView.showSettingSaveSuccess();
            // After each successful save the rows are reloaded so they show the server's values.
            mView.loadUpdatedGroupSettings();
        } else {
            mView.handleException(response.exception);
        }

        mView.update();
    }

    /**
     * Возвращает тип(макет) настройки
     */
    @Override public int getType(int position) {
        Setting setting = getSetting(position);

        // Type "numeric" gives the numeric layout, "select" the select layout, and any other type
        // the default layout.
        switch (setting.getType()) {
            case "numeric":
                return NUMERIC;
            case "select":
                return SELECT;
            default:
                return DEFAULT;
        }
    }

    /**
     * Вызывается при обновлении настроек
     */
    @Override public void onGroupSettingsUpdated(Response<List<Setting>> response) {
        if (response.isSuccess()) {
            // Clearing and refilling keeps the same list object that getCount and getSetting read.
            mSettings.clear();
            mSettings.addAll(response.result);
            // The next GroupSettingsActivity reads this saved list in onCreate, so it starts with
            // these values.
            mSettingsRepository.saveSettings(response.result);
        } else {
            mView.handleException(response.exception);
        }

        mView.update();
    }

    /**
     * Вызывается когда значение switch'а поменялось вручную
     */
    @Override
    public void onSwitchToggled(boolean checked, Setting setting) {
        // Only turning a switch off sends an event; turning it on sends nothing.
        if (checked) return;

        mGroupSettingsAnalyticsFacade.sendToggleEnabledEvent(setting.getKey());
    }

    /**
     * Вызывается когда нажали на кнопку Edit (карандаш)
     */
    @Override public void onEditShowed(Setting setting) {
        mGroupSettingsAnalyticsFacade.sendEditShowedEvent(setting.getKey());
    }

    /**
     * Вызывается когда нажали на кнопку крестика
     */
    @Override public void onEditCancelled(Setting setting) {
        mGroupSettingsAnalyticsFacade.sendEditDismissedEvent(setting.getKey());
    }
}
