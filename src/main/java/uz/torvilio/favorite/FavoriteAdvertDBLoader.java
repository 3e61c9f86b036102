/*
 * Loads one page of synchronized favorite adverts on a background thread. createBundle packs the
 * limit and offset under two keys, and the constructor reads them back under the same keys. Each
 * start calls forceLoad, so every start runs a new query and no earlier result is handed back.
 */
package uz.torvilio.favorite;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Advertisement;

import uz.torvilio.database.TorvilioFavoriteManager;

public class FavoriteAdvertDBLoader
        extends AsyncTaskLoader<Response<List<Advertisement>>> {

    private static final String LIMIT_KEY = "limit";
    private static final String OFFSET_KEY = "offset";

    private int mLimit;
    private int mOffset;

    public FavoriteAdvertDBLoader(Context context, Bundle bundle) {
        super(context);
        // Bundle.getInt returns 0 for a missing key, so a bundle not built by createBundle gives
        // limit 0 and offset 0.
        mLimit = bundle.getInt(LIMIT_KEY);
        mOffset = bundle.getInt(OFFSET_KEY);
    }

    public static Bundle createBundle(int limit, int offset) {
        Bundle bundle = new Bundle();
        bundle.putInt(LIMIT_KEY, limit);
        bundle.putInt(OFFSET_KEY, offset);
        return bundle;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        forceLoad();
    }

    @Override
    public Response<List<Advertisement>> loadInBackground() {
        return TorvilioFavoriteManager.getInstance().getSynchronizedAdverts(mLimit, mOffset);
    }
}
