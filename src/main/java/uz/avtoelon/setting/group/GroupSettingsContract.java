package uz.avtoelon.setting.group;

import java.util.List;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Setting;
import kz.albevo.sdk.api.models.SettingGroup;
import kz.albevo.sdk.api.models.Status;

/**
 * Contract between the group settings screen and its presenter. The presenter owns the setting
 * list and the analytics. The view runs the save and reload loaders, shows errors and redraws.
 * Loader results arrive as Response objects carrying either a result or an exception. After either
 * outcome the presenter asks the view to update.
 */
public class GroupSettingsContract {

    /**
     * Presentation layer interface.
     */
    public interface Presenter {

        /**
         * Возвращает количество настроек
         */
        int getCount();

        /**
         * Возвращает настройку в определенной позиции
         */
        Setting getSetting(int position);

        /**
         * Возвращает группу настроек
         */
        SettingGroup getSettingGroup();

        /**
         * Возвращает тип(макет) настройки
         */
        int getType(int position);

        /**
         * Сохраняет настройку
         */
        void saveSetting(String key, String value);

        /**
         * Вызывается при сохранении настройки
         */
        void onSettingsSaved(Response<Status> response);

        /**
         * Вызывается когда значение switch'а поменялось вручную
         */
        void onSwitchToggled(boolean checked, Setting setting);

        /**
         * Вызывается когда нажали кнопку Edit (карандаш)
         */
        void onEditShowed(Setting setting);

        /**
         * Вызывается когда нажали кнопку крестика
         */
        void onEditCancelled(Setting setting);

        /**
         * Вызывается при обновлении настроек
         */
        void onGroupSettingsUpdated(Response<List<Setting>> response);
    }

    /**
     * View layer interface.
     */
    public interface SettingsView {

        /**
         * Обрабатывает exception
         */
        void handleException(Exception exception);

        /**
         * Обновляет список настроек
         */
        void update();

        /**
         * Сохраняет настройку.
         */
        void saveSetting(String key, String value);

        /**
         * Выполняет загрузку текущих настроек.
         */
        void loadUpdatedGroupSettings();

        /**
         * Показывает, что изменения были сохранены успешно
         */
        void showSettingSaveSuccess();
    }

}
