/*
 * Runs a favorites sync on a background thread and keeps the last response it delivered. While
 * that response is held, a restart hands it back instead of syncing again. onReset drops it, so
 * the next start forces a new sync.
 */
package uz.torvilio.favorite;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import kz.albevo.network.model.Response;

import uz.torvilio.database.TorvilioFavoriteManager;

public class FavoriteAdvertsSyncLoader
        extends AsyncTaskLoader<Response<Integer>> {

    private Response<Integer> mFavoriteAdvertsResponse;

    public FavoriteAdvertsSyncLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        if (mFavoriteAdvertsResponse == null) {
            forceLoad();
        } else {
            deliverResult(mFavoriteAdvertsResponse);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        mFavoriteAdvertsResponse = null;
    }

    @Override
    public void deliverResult(Response<Integer> adverts) {
        super.deliverResult(adverts);
        // Stored after delivery so that onStartLoading can hand the same response back.
        mFavoriteAdvertsResponse = adverts;
    }

    @Override
    public Response<Integer> loadInBackground() {
        TorvilioFavoriteManager manager = TorvilioFavoriteManager.getInstance();
        // The shared manager is marked as syncing before synchronizeAdverts runs on this
        // background thread.
        manager.setSync(true);
        return manager.synchronizeAdverts();

    }
}
