/*
 * Fetches all settings from the API on a background thread and keeps only those in one setting
 * group, passed in through a Bundle built by createBundle. The caller receives a Response that
 * carries either the filtered list or the exception that stopped the request.
 */
package uz.avtoelon.setting.group;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Iterator;
import java.util.List;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Setting;
import kz.albevo.sdk.api.models.SettingGroup;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.util.AppUtils;

public class GroupSettingsLoader extends AsyncTaskLoader<Response<List<Setting>>> {

    private static final String TAG = Logger.makeLogTag("GroupSettingsLoader");
    private static final String SETTING_GROUP_KEY = "setting_group";
    /**
     * Null when the bundle holds no group; the load then keeps every setting.
     */
    private SettingGroup mSettingGroup;

    public static Bundle createBundle(SettingGroup settingGroup) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SETTING_GROUP_KEY, settingGroup);

        return bundle;
    }

    public GroupSettingsLoader(Context context, Bundle bundle) {
        super(context);
        mSettingGroup = bundle.getParcelable(SETTING_GROUP_KEY);
    }

    @Override protected void onStartLoading() {
        super.onStartLoading();

        // Every start runs a fresh request, since no earlier result is kept to deliver.
        forceLoad();
    }

    @Override public Response<List<Setting>> loadInBackground() {
        try {
            Response<List<Setting>> response = AvtoelonApiClient.getInstance().getAllSettings();

            // Filtering and value exclusion run only on success with a known group; for group "A"
            // and settings in groups A, B, A, the list shrinks in place to the two A entries.
            if (response.isSuccess() && mSettingGroup != null) {
                // Оставляем только настройки выбранной группы
                Iterator<Setting> iterator = response.result.iterator();
                while (iterator.hasNext()) {
                    Setting setting = iterator.next();
                    if (!mSettingGroup.getName().equals(setting.getGroup().getName())) {
                        iterator.remove();
                    }
                }
                AppUtils.excludeSettingDisableValues(response.result);
            }

            return response;
        } catch (AuthenticationException | ServerResponseException | NotFoundException | JsonProcessingException e) {
            // Each failure is logged and returned as a Response holding the exception, so the
            // caller checks isSuccess instead of catching.
            Logger.e(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        } catch (NoConnectionException e) {
            // A lost connection is logged as a warning, the other failures as errors.
            Logger.w(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        }
    }

}
