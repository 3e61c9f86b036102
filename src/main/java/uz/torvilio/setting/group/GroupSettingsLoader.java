/*
 * Fetches every setting from the API on a background thread and keeps only those whose group name
 * matches the group passed in the bundle. The group travels as a Parcelable built by createBundle
 * and is read once in the constructor. Network and parsing failures are logged and wrapped in a
 * Response rather than thrown, so the caller gets a Response to check in every case.
 */
package uz.torvilio.setting.group;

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

import uz.torvilio.data.TorvilioApiClient;
import uz.torvilio.util.AppUtils;

/**
 * Loads all settings and returns the ones that have the same SettingGroup as this
 */

public class GroupSettingsLoader extends AsyncTaskLoader<Response<List<Setting>>> {

    private static final String TAG = Logger.makeLogTag(GroupSettingsLoader.class.getSimpleName());
    private static final String SETTING_GROUP_KEY = "setting_group";
    private SettingGroup mSettingGroup;

    public static Bundle createBundle(SettingGroup settingGroup) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SETTING_GROUP_KEY, settingGroup);
        return bundle;
    }

    public GroupSettingsLoader(Context context, Bundle bundle) {
        super(context);
        // This is null if the bundle holds no group; loadInBackground then returns the whole list
        // unfiltered.
        mSettingGroup = bundle.getParcelable(SETTING_GROUP_KEY);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // Starts a fresh request each time loading starts, without keeping any cached result.
        forceLoad();
    }

    @Override
    public Response<List<Setting>> loadInBackground() {
        try {
            Response<List<Setting>> response = TorvilioApiClient.getInstance().getAllSettings();
            if (response.isSuccess() && mSettingGroup != null) {
                // Removal goes through the iterator because removing from a standard list directly
                // while looping over it would throw ConcurrentModificationException.
                Iterator<Setting> iterator = response.result.iterator();
                while (iterator.hasNext()) {
                    Setting setting = iterator.next();
                    // Groups are compared by name rather than by object identity, so a group
                    // object taken from another response still matches.
                    if (!mSettingGroup.getName().equals(setting.getGroup().getName())) {
                        iterator.remove();
                    }
                }
                // This runs only on the filtered list of a successful response; a failed response
                // is returned unchanged.
                AppUtils.excludeSettingDisableValues(response.result);
            }
            return response;
        } catch (AuthenticationException | ServerResponseException | NotFoundException | JsonProcessingException e) {
            Logger.e(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        } catch (NoConnectionException e) {
            Logger.w(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        }
    }
}
