/*
 * Loads the claims for one advert off the main thread through the API client singleton, and keeps
 * the last delivered response so that a restarted loader hands it back without a new request. The
 * advert id comes in a Bundle built by createBundle and read in the constructor. Failures of the
 * call are wrapped into the Response rather than thrown, so the caller checks the Response for
 * success.
 */
package uz.avtoelon.claims.list;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.model.Claim;

class ClaimsLoader extends AsyncTaskLoader<Response<List<Claim>>> {
    /**
     * Key shared by createBundle and the constructor; if the bundle lacks it, getLong gives 0.
     */
    private static final String ADVERT_ID = "advert_id";
    private static final String TAG = Logger.makeLogTag(ClaimsLoader.class.getSimpleName());

    private Response<List<Claim>> mAdverts;
    private long mAdvertId;

    ClaimsLoader(Context context, Bundle args) {
        super(context);
        mAdvertId = args.getLong(ADVERT_ID);
    }

    public static Bundle createBundle(long advertId) {
        Bundle bundle = new Bundle();
        bundle.putLong(ADVERT_ID, advertId);
        return bundle;
    }

    @Override
    protected void onStartLoading() {
        // With nothing cached a fresh background load runs; otherwise the cached response is
        // delivered again at once.
        if (mAdverts == null) {
            forceLoad();
        } else {
            deliverResult(mAdverts);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Dropping the cache on reset makes the next start fetch again instead of showing stale
        // data.
        mAdverts = null;
    }


    @Override
    public void deliverResult(Response<List<Claim>> advertsResponse) {
        super.deliverResult(advertsResponse);
        mAdverts = advertsResponse;
    }

    @Override
    public Response<List<Claim>> loadInBackground() {
        try {
            return AvtoelonApiClient.getInstance().getClaims(mAdvertId);
        } catch (NotFoundException | ServerResponseException | AuthenticationException e) {
            Logger.e(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        } catch (NoConnectionException e) {
            Logger.w(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        } catch (Resources.NotFoundException e) {
            Logger.w(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        }
    }
}
