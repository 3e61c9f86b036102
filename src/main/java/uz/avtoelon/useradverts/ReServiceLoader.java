/*
 * Runs a background load that applies the Re service to one advert and then fetches the advert's
 * refreshed ApsPrice. createBundle packs the advert id and storage id, and the constructor checks
 * both. onStartLoading forces a new load on every start. loadInBackground needs a logged-in user
 * and calls setUserService. It requests the price only after that call succeeds. Both the price
 * and any caught failure are wrapped in a SetReResponse, so the listed exceptions are returned,
 * not thrown.
 */
package uz.avtoelon.useradverts;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.aps.data.AvtoelonApsNetworkDataSource;
import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.model.TorvilioService;
import uz.avtoelon.payment.SetServiceException;

class ReServiceLoader extends AsyncTaskLoader<SetReResponse> {
    private static final String TAG = Logger.makeLogTag(ReServiceLoader.class.getSimpleName());
    private static final String ADVERT_ID_KEY = "advert_id_key";
    private static final String STORAGE_ID_KEY = "storage_id_key";

    /**
     * Every request and every response from this loader uses the Re account key.
     */
    private final static String RE_ACCOUNT_KEY = TorvilioService.Re.accountKey;
    private long mAdvertId;
    private String mStorageId;
    private final AvtoelonApsNetworkDataSource mApsNetworkDataSource;


    /**
     * This builds the only argument layout the constructor accepts, with a positive advert id and
     * a non-empty storage id.
     */
    public static Bundle createBundle(long advertId, String storage) {
        Bundle bundle = new Bundle();
        bundle.putLong(ADVERT_ID_KEY, advertId);
        bundle.putString(STORAGE_ID_KEY, storage);
        return bundle;
    }

    ReServiceLoader(Context context, Bundle args) {
        super(context);

        // Bundle.getLong returns 0 for a missing key, so this check rejects both a missing id and
        // a non-positive one.
        long advertId = args.getLong(ADVERT_ID_KEY);
        if (advertId <= 0) {
            throw new IllegalArgumentException("Advert id is missed");
        }
        mAdvertId = advertId;

        String storage = args.getString(STORAGE_ID_KEY);
        if (Utils.isEmpty(storage)) {
            throw new IllegalArgumentException("Storage is missed");
        }
        mStorageId = storage;

        // The data source comes from the Koin container, so it must be registered before the
        // loader is built.
        mApsNetworkDataSource = (AvtoelonApsNetworkDataSource) KoinJavaComponent.get(AvtoelonApsNetworkDataSource.class);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // The result is not cached, so every start repeats the whole request, including setting
        // the service.
        forceLoad();
    }

    @Override
    public SetReResponse loadInBackground() {
        try {
            User user = User.getCurrentUser();
            if (user == null) {
                // A missing user is raised as AuthenticationException so it falls into the catch
                // below and comes back as a failed response.
                throw new AuthenticationException("User is null");
            }

            boolean isSuccess = AvtoelonApiClient.getInstance().setUserService(
                mStorageId, mAdvertId, RE_ACCOUNT_KEY, user, false);

            // A false result carries no exception from the client, so a SetServiceException is
            // made up to mark the response as failed.
            if (!isSuccess) {
                Exception exception = new SetServiceException(RE_ACCOUNT_KEY, mAdvertId);
                return new SetReResponse(mAdvertId, RE_ACCOUNT_KEY, exception);
            }

            // The price is fetched again after the service is applied, so the caller gets the
            // state that follows the change.
            ApsPrice apsPrice = mApsNetworkDataSource.getApsPrice(mStorageId, mAdvertId);

            return new SetReResponse(mAdvertId, RE_ACCOUNT_KEY, apsPrice);
        } catch (NotFoundException | ServerResponseException | AuthenticationException e) {
            Logger.e(TAG, "Error in my adverts", e);
            return new SetReResponse(mAdvertId, RE_ACCOUNT_KEY, e);
        } catch (NoConnectionException | Resources.NotFoundException e) {
            Logger.w(TAG, "Error in my adverts", e);
            return new SetReResponse(mAdvertId, RE_ACCOUNT_KEY, e);
        }
    }
}
