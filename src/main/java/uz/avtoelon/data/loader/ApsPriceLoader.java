/*
 * Loads APS service prices for one advert, can first check that the current user owns it, and can
 * trim the prices to a requested list of services. createBundle writes the storage, id, ownership
 * flag and optional service names that the constructor reads. The delivered response is cached
 * until onReset, so a restarted loader redelivers it without a new request.
 */
package uz.avtoelon.data.loader;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.Logger;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.aps.data.AvtoelonApsNetworkDataSource;
import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.model.exceptions.NotOwnerException;

public class ApsPriceLoader extends AsyncTaskLoader<Response<ApsPrice>> {
    private static final String TAG = Logger.makeLogTag(ApsPriceLoader.class.getSimpleName());

    private static final String STORAGE_ID = "storage_id";
    private static final String ADVERT_ID = "advert_id";
    private static final String IS_OTHER_OWNER_ALLOWED = "is_other_owner_allowed";
    private static final String SERVICE_KEY = "service_key";

    private final AvtoelonApsNetworkDataSource mApsNetworkDataSource;

    private Response<ApsPrice> mResponse;
    private final String mStorageId;
    private final long mAdvertId;
    private final boolean mIsOtherOwnerAllowed;
    private List<String> mServices;

    public static Bundle createBundle(String storageId, long advertId, boolean isOtherOwnerAllowed) {
        Bundle bundle = new Bundle();
        bundle.putLong(ADVERT_ID, advertId);
        bundle.putString(STORAGE_ID, storageId);
        bundle.putBoolean(IS_OTHER_OWNER_ALLOWED, isOtherOwnerAllowed);
        return bundle;
    }

    /**
     * services must be an ArrayList or null, since it is cast before being stored; a null list
     * later means no filtering.
     */
    public static Bundle createBundle(String storageId, long advertId, boolean isOtherOwnerAllowed, List<String> services) {
        Bundle bundle = createBundle(storageId, advertId, isOtherOwnerAllowed);
        bundle.putStringArrayList(SERVICE_KEY, (ArrayList<String>) services);

        return bundle;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        if (mResponse == null) {
            forceLoad();
        } else {
            deliverResult(mResponse);
        }
    }

    public ApsPriceLoader(Context context, Bundle params) {
        super(context);
        mStorageId = params.getString(STORAGE_ID);
        mAdvertId = params.getLong(ADVERT_ID);
        // A missing flag defaults to false, which turns the ownership check on.
        mIsOtherOwnerAllowed = params.getBoolean(IS_OTHER_OWNER_ALLOWED, false);
        mServices = params.getStringArrayList(SERVICE_KEY);

        mApsNetworkDataSource = KoinJavaComponent.get(AvtoelonApsNetworkDataSource.class);
    }

    @Override
    public Response<ApsPrice> loadInBackground() {
        try {
            // With the flag false, the advert is fetched only to compare its owner with the
            // current user.
            if (!mIsOtherOwnerAllowed) {
                Advertisement advertisement = null;
                try {
                    advertisement = AvtoelonApiClient.getInstance()
                            .getAdvertisement(mStorageId, mAdvertId);
                } catch (NotFoundException ex) {
                    Logger.w(TAG, "Advert not found in storage " + mStorageId, ex);
                }

                User user = User.getCurrentUser();
                if (advertisement != null && !advertisement.isOwnAdvert(user)) {
                    // With no signed-in user, the exception gets -1 as the user id.
                    throw new NotOwnerException(user != null ? user.id : -1, advertisement.getId());
                }
            }

            ApsPrice apsPrice = mApsNetworkDataSource.getApsPrice(mStorageId, mAdvertId);
            // Prices are filtered only after the whole price object has been fetched.
            return new Response<>(filterApsPrices(mServices, apsPrice));
        } catch (NotFoundException | ServerResponseException | NoConnectionException | AuthenticationException ex) {
            Logger.e(TAG, ex.getLocalizedMessage(), ex);
            return new Response<>(ex);
        }
    }

    @Override
    public void deliverResult(Response<ApsPrice> data) {
        super.deliverResult(data);
        // Cached after delivery so onStartLoading can redeliver it instead of calling forceLoad.
        mResponse = data;
    }

    /**
     * Builds a new ApsPrice holding only the listed services that have a cost; for example,
     * services [x, y] against costs {x: 5, z: 7} gives {x: 5}. An empty list gives an empty
     * ApsPrice, and a duplicate name just puts the same cost twice.
     */
    private ApsPrice filterApsPrices(List<String> services, ApsPrice apsPrice) {
        if (services == null) {
            return apsPrice;
        }

        ApsPrice result = new ApsPrice();
        for (int i = 0; i < services.size(); i++) {
            Integer serviceCost = apsPrice.getServiceCost(services.get(i));
            if (serviceCost != null) {
                result.putServiceCost(services.get(i), serviceCost);
            }
        }
        return result;
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Clearing the cache makes the next start load again.
        mResponse = null;
    }
}
