/*
 * Sends one key and value to the API on a background thread and returns the Status response. The
 * key and value travel in a bundle made by createBundle and are read once in the constructor, and
 * each start forces a new request. Failures are logged and returned inside a Response rather than
 * thrown.
 */
package uz.torvilio.setting.group;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.util.Logger;

import uz.torvilio.data.TorvilioApiClient;

/**
 * Sends request to save a setting with new value
 */

public class SaveSettingsLoader extends AsyncTaskLoader<Response<kz.albevo.sdk.api.models.Status>> {

    private static final String TAG = "SaveSettingsLoader";
    private static final String KEY = "setting_key";
    private static final String VALUE = "setting_value";
    private String mKey;
    private String mValue;

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, key);
        bundle.putString(VALUE, value);
        return bundle;
    }

    public SaveSettingsLoader(Context context, Bundle bundle) {
        super(context);
        mKey = bundle.getString(KEY);
        // Missing bundle entries read as null and are passed to the API as they are.
        mValue = bundle.getString(VALUE);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        forceLoad();
    }

    @Override
    public Response<kz.albevo.sdk.api.models.Status> loadInBackground() {
        try {
            return TorvilioApiClient.getInstance().saveSetting(mKey, mValue);
        } catch (AuthenticationException | ServerResponseException | NotFoundException e) {
            Logger.e(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        } catch (NoConnectionException e) {
            Logger.w(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        }
    }
}
