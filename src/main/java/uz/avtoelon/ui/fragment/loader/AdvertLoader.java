/*
 * Loads one advertisement in the background by its id, trying each given storage id in turn and
 * wrapping either the advert or the failure in a Response. Callers build the arguments with
 * createBundle and pass that Bundle to the constructor. The first start fetches, and the delivered
 * result is kept so later starts hand it back without a new request. Reset drops the kept result,
 * so the next start fetches again.
 */
package uz.avtoelon.ui.fragment.loader;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.data.AvtoelonApiClient;

public class AdvertLoader extends AsyncTaskLoader<Response<Advertisement>> {

    private static final String TAG = "AdvertLoader";

    private static final String STORAGE_ID_KEY = "storage_id";
    private static final String ADVERT_ID_KEY = "advert_id";

    private final long mAdvertId;
    private final String[] mStorageId;
    /**
     * Holds the last delivered Response, success or error alike; null means nothing has been
     * delivered since creation or the last reset.
     */
    private Response<Advertisement> mAdvertCache;

    public AdvertLoader(Context context, Bundle args) {
        super(context);
        mAdvertId = args.getLong(ADVERT_ID_KEY);
        mStorageId = args.getStringArray(STORAGE_ID_KEY);
        // Only a negative id is rejected; an id of 0 passes, as does a missing key, because
        // Bundle.getLong returns 0 when the key is absent.
        if (mAdvertId < 0) {
            throw new IllegalArgumentException("advert id is not valid: " + mAdvertId);
        }
    }

    /**
     * Stores the storage ids in the order given, which is the order loadInBackground tries them.
     */
    public static Bundle createBundle(long advertId, String... possibleStorageIds) {
        Bundle args = new Bundle();
        args.putLong(ADVERT_ID_KEY, advertId);
        args.putStringArray(STORAGE_ID_KEY, possibleStorageIds);
        return args;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        if (mAdvertCache == null) {
            forceLoad();
        } else {
            deliverResult(mAdvertCache);
        }
    }

    @Override
    public Response<Advertisement> loadInBackground() {
        // A not-found (the server's 404 or Resources.NotFoundException) moves on to the next storage
        // id; every other failure ends the search. With ids "a" and "b", an advert is requested
        // under "b" only after "a" was not found.
        for (String s : mStorageId) {
            try {
                Advertisement advert = AvtoelonApiClient.getInstance().getAdvertisement(s, mAdvertId);
                return new Response<>(advert);
            } catch (AuthenticationException | ServerResponseException e) {
                Logger.e(TAG, e.getLocalizedMessage(), e);
                return new Response<>(e);
            } catch (NoConnectionException e) {
                Logger.w(TAG, e.getLocalizedMessage(), e);
                return new Response<>(e);
            } catch (NotFoundException | Resources.NotFoundException e) {
                Logger.w(TAG, e.getLocalizedMessage(), e);
            }
        }
        // Reached when the array is empty or when the advert was found under no storage id.
        return new Response<>(new Resources.NotFoundException());
    }

    @Override
    public void deliverResult(Response<Advertisement> data) {
        // The cache is set after delivery so that onStartLoading can redeliver this same Response;
        // an error Response is cached and redelivered just like a found advert.
        super.deliverResult(data);
        mAdvertCache = data;
    }

    @Override
    protected void onReset() {
        super.onReset();
        mAdvertCache = null;
    }
}
