/*
 * Loads one page of the current user's balance operations, filtered by a type string and starting
 * at the offset from the bundle. The delivered response is cached so a restarted loader redelivers
 * it, and onReset drops it so the next start requests the page again.
 */
package uz.avtoelon.data.loader;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.BalanceResponse;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.data.AvtoelonApiClient;

public class BalanceHistoryLoader extends AsyncTaskLoader<Response<BalanceResponse>> {
    private static final String TAG = Logger.makeLogTag("BalanceHistoryLoader");

    private static final String OFFSET = "offset";
    private static final String TYPE = "type";
    /**
     * Page size: with offset 40, the request asks for up to 20 operations from position 40 on.
     */
    private static final int LIMIT_COUNT = 20;

    private String mType;
    private int mOffset;

    private Response<BalanceResponse> mData;

    public static Bundle createBundle(String type, int offset) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putInt(OFFSET, offset);
        return bundle;
    }

    public BalanceHistoryLoader(Context context, Bundle bundle) {
        super(context);
        mType = bundle.getString(TYPE);
        mOffset = bundle.getInt(OFFSET);
    }

    @Override
    protected void onStartLoading() {
        if (mData == null) {
            forceLoad();
        } else {
            deliverResult(mData);
        }
    }

    @Override
    public void deliverResult(Response<BalanceResponse> data) {
        super.deliverResult(data);
        // Stored after delivery; when it is set, onStartLoading redelivers it instead of loading.
        mData = data;
    }

    @Override
    protected void onReset() {
        super.onReset();
        mData = null;
    }

    @Override
    public Response<BalanceResponse> loadInBackground() {
        User user = User.getCurrentUser();
        // Without a signed-in user no request is made, and an authentication error response is
        // returned at once.
        if (user == null) {
            return new Response<>(new AuthenticationException("User has not authorised"));
        }

        try {
            // The API client returns the Response itself, so it is passed on unwrapped.
            return AvtoelonApiClient.getInstance()
                    .getBalanceOperationsList(LIMIT_COUNT, mOffset, mType, user);
        } catch (NotFoundException | ServerResponseException | AuthenticationException ex) {
            Logger.e(TAG, "Error loading data", ex);
            return new Response<>(ex);
        } catch (NoConnectionException nce) {
            Logger.w(TAG, "Error loading data", nce);
            return new Response<>(nce);
        }
    }
}
