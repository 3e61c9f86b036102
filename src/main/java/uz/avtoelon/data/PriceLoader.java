/*
 * Loads the service price map for one advert in the background through the APS data source taken
 * from Koin. It keeps the last delivered map, so a restarted loader hands it back without a new
 * request. createBundle writes the storage name and advert id that the constructor reads back and
 * checks, and loadInBackground wraps either the costs or the caught exception in a Response.
 */
package uz.avtoelon.data;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import java.util.Map;
import java.util.Objects;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.util.Logger;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.aps.data.AvtoelonApsNetworkDataSource;

public class PriceLoader extends AsyncTaskLoader<Response<Map<String, Integer>>> {
    private static final String TAG = Logger.makeLogTag(PriceLoader.class.getSimpleName());

    private static final String STORAGE_KEY = "storage";
    private static final String ADVERT_ID_KEY = "advert_id";

    private final AvtoelonApsNetworkDataSource mApsNetworkDataSource;
    private String mStorage;
    private long mAdvertId;
    private Map<String, Integer> mPrices;

    /**
     * The lower-cased storage name and the advert id go under the same keys the constructor reads.
     */
    public static Bundle createBundle(Advertisement advertisement) {
        Bundle bundle = new Bundle();
        bundle.putString(STORAGE_KEY, advertisement.getStorageId().nameLowerCased());
        bundle.putLong(ADVERT_ID_KEY, advertisement.getId());
        return bundle;
    }

    public PriceLoader(Context context, Bundle params) {
        super(context);
        String storage = params.getString(STORAGE_KEY);
        // Fails at construction, before any load starts, when the bundle carries no storage
        // string.
        Objects.requireNonNull(storage, "storage can't be null");

        long advertId = params.getLong(ADVERT_ID_KEY);
        // Only negative ids are rejected here; 0, which getLong also returns for a missing key,
        // gets through.
        if (advertId < 0) {
            throw new IllegalArgumentException("advert_id should be positive number, not " + advertId);
        }

        mStorage = storage;
        mAdvertId = advertId;
        mApsNetworkDataSource = KoinJavaComponent.get(AvtoelonApsNetworkDataSource.class);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // A cached map from an earlier delivery is handed back in a new Response; a null cache
        // forces a fresh load.
        if (mPrices != null) {
            deliverResult(new Response<>(mPrices));
        } else {
            forceLoad();
        }
    }

    @Override
    public Response<Map<String, Integer>> loadInBackground() {
        try {
            ApsPrice apsPrice = mApsNetworkDataSource.getApsPrice(mStorage, mAdvertId);
            return new Response<>(apsPrice.getServiceCosts());
        } catch (NotFoundException | ServerResponseException | AuthenticationException | NoConnectionException ex) {
            Logger.e(TAG, ex.getLocalizedMessage(), ex);
            return new Response<>(ex);
        } catch (Resources.NotFoundException ex) {
            Logger.w(TAG, ex.getLocalizedMessage(), ex);
            return new Response<>(ex);
        }
    }

    @Override
    public void deliverResult(Response<Map<String, Integer>> data) {
        // Caches the response's result before passing it on; when that result is null, the next
        // onStartLoading calls forceLoad instead of redelivering.
        mPrices = data.result;
        super.deliverResult(data);
    }
}
