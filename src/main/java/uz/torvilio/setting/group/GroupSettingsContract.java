/*
 * Pairs the two sides of the group settings screen. The presenter owns the list and receives
 * loader results, and the view starts save and reload requests and redraws.
 */
package uz.torvilio.setting.group;

import java.util.List;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Setting;
import kz.albevo.sdk.api.models.SettingGroup;
import kz.albevo.sdk.api.models.Status;

public class GroupSettingsContract {
    public interface Presenter {
        int getCount();

        Setting getSetting(int position);

        SettingGroup getSettingGroup();

        void saveSetting(String key, String value);

        void onSettingsSaved(Response<Status> data);

        /**
         * Returns a layout resource id that also serves as the row view type.
         */
        int getType(int position);

        void onGroupSettingsUpdated(Response<List<Setting>> response);
    }

    public interface SettingsView {
        void handleException(Exception e);

        void update();

        void saveSetting(String key, String value);

        void loadUpdatedGroupSettings();

        void showSettingSaveSuccess();
    }
}
