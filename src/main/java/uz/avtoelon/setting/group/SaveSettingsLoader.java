/*
 * Sends one setting key and value to the API on a background thread, taking both from a Bundle
 * made by createBundle. It returns the server's Status wrapped in a Response.
 */
package uz.avtoelon.setting.group;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Status;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.data.AvtoelonApiClient;

public class SaveSettingsLoader extends AsyncTaskLoader<Response<Status>> {

    private static final String TAG = "SaveSettingsLoader";
    private static final String KEY = "setting_key";
    private static final String VALUE = "setting_value";
    private String mKey, mValue;

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, key);
        bundle.putString(VALUE, value);

        return bundle;
    }

    public SaveSettingsLoader(Context context, Bundle bundle) {
        super(context);

        // A missing entry reads as null and is passed to the API as is.
        mKey = bundle.getString(KEY);
        mValue = bundle.getString(VALUE);
    }

    @Override protected void onStartLoading() {
        super.onStartLoading();

        // Each start sends the request again rather than reusing an earlier result.
        forceLoad();
    }

    @Override public Response<Status> loadInBackground() {
        try {
            return AvtoelonApiClient.getInstance().saveSetting(mKey, mValue);
        } catch (AuthenticationException | ServerResponseException | NotFoundException e) {
            // Each failure is logged and returned as a Response holding the exception, so the
            // caller checks the result instead of catching.
            Logger.e(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        } catch (NoConnectionException e) {
            // A lost connection is logged only as a warning.
            Logger.w(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        }
    }

}
