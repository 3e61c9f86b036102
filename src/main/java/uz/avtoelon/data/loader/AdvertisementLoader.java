/*
 * Fetches one advert by id, trying each storage named in the bundle in turn until one has it.
 * createBundle turns the Storage values into lower-cased names, and the constructor reads them
 * back. Nothing is cached, so every start calls the API again.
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
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.data.AvtoelonApiClient;

public class AdvertisementLoader extends AsyncTaskLoader<Response<Advertisement>> {
    private static final String TAG = Logger.makeLogTag(AdvertisementLoader.class.getSimpleName());

    private static final String ID_KEY = "id";
    private static final String STORAGE_ID_KEY = "storageId";

    private String[] mStorageIds;
    private long mAdvertId;

    public AdvertisementLoader(Context context, Bundle params) {
        super(context);
        mStorageIds = params.getStringArray(STORAGE_ID_KEY);
        mAdvertId = params.getLong(ID_KEY);
    }

    /**
     * At least one storage is required; the check runs after conversion, so an empty varargs list
     * throws IllegalArgumentException and no bundle is returned.
     */
    public static Bundle createBundle(long advertId, Storage... storages) {
        Bundle bundle = new Bundle();
        String[] storageStrings = new String[storages.length];
        for (int i = 0; i < storages.length; i++) {
            storageStrings[i] = storages[i].nameLowerCased();
        }

        if (storageStrings.length == 0) {
            throw new IllegalArgumentException("Storage ids are missing");
        }

        bundle.putStringArray(STORAGE_ID_KEY, storageStrings);
        bundle.putLong(ID_KEY, advertId);

        return bundle;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // Loads unconditionally, with no cached result to redeliver.
        forceLoad();
    }

    @Override
    public Response<Advertisement> loadInBackground() {
        // Holds the latest not-found error, so if every storage misses, the response carries the
        // one from the last storage tried.
        NotFoundException error = null;
        try {
            for (int i = 0; i < mStorageIds.length; i++) {
                try {
                    // The first storage that returns the advert wins; for example, with storages
                    // [a, b] and the advert only in b, a logs a warning and b's result is
                    // returned.
                    return new Response<>(AvtoelonApiClient.getInstance()
                            .getAdvertisement(mStorageIds[i], mAdvertId));
                } catch (NotFoundException ex) {
                    error = ex;
                    Logger.w(TAG, "Advert not found in storage " + mStorageIds[i], error);
                }
            }
            return new Response<>(error);
        } catch (ServerResponseException | AuthenticationException ex) {
            Logger.e(TAG, ex.getLocalizedMessage(), ex);
            return new Response<>(ex);
        } catch (NoConnectionException nce) {
            Logger.w(TAG, nce.getLocalizedMessage(), nce);
            return new Response<>(nce);
        }
    }
}
