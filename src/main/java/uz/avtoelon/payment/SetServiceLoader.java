/*
 * Background loader that sets a paid service on an advert for the current user and reports the
 * outcome as a ServiceResponse instead of throwing. Callers build its Bundle with a createBundle
 * helper, which validates through SetServiceData and nests its map under one key. The constructor
 * unpacks that map and rebuilds the request. Loading starts whenever the loader starts. Network,
 * authentication and resource errors of the caught types become failed responses.
 */
package uz.avtoelon.payment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.content.AsyncTaskLoader;

import java.util.List;
import java.util.Map;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.model.TorvilioService;
import uz.avtoelon.ui.fragment.loader.AdvertLoader;

public class SetServiceLoader extends AsyncTaskLoader<ServiceResponse> {

    private static final String SET_SERVICE_DATA_KEY = "set_service_data";
    private static final String TAG = AdvertLoader.class.getSimpleName();

    private SetServiceData mSetServiceData;

    public SetServiceLoader(Context context, @NonNull Bundle bundle) {
        super(context);
        // Accepts the nested bundle from createBundle or, when that key is absent, a flat bundle
        // holding the same keys. Invalid contents make the builder throw from this constructor.
        Bundle setPackageBundle = bundle.getBundle(SET_SERVICE_DATA_KEY);
        Map<String, Object> dataMap = setPackageBundle == null
                ? Utils.mapFrom(bundle)
                : Utils.mapFrom(setPackageBundle);
        mSetServiceData = new SetServiceData.SetServiceDataBuilder(dataMap).build();
    }

    public static Bundle createBundle(long advertId, @NonNull String storageId, @NonNull String serviceName) {
        SetServiceData data = new SetServiceData.SetServiceDataBuilder(advertId, storageId, serviceName).build();
        Bundle bundle = new Bundle();
        bundle.putBundle(SET_SERVICE_DATA_KEY, Utils.makeBundleFromMap(data.getData()));
        return bundle;
    }

    public static Bundle createBundle(long advertId, @NonNull String storageId, @NonNull String serviceName, @NonNull List<String> serviceNames) {
        SetServiceData data = new SetServiceData.SetServiceDataBuilder(advertId, storageId, serviceName)
                .setServiceNames(serviceNames)
                .build();
        Bundle bundle = new Bundle();
        bundle.putBundle(SET_SERVICE_DATA_KEY, Utils.makeBundleFromMap(data.getData()));
        return bundle;
    }

    public static Bundle createBundle(@NonNull SetServiceData setServiceData) {
        Bundle bundle = new Bundle();
        bundle.putBundle(SET_SERVICE_DATA_KEY, Utils.makeBundleFromMap(setServiceData.getData()));
        return bundle;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // Every start triggers a fresh background load, so each start calls the API again.
        forceLoad();
    }

    @Override
    public ServiceResponse loadInBackground() {
        try {
            User user = User.getCurrentUser();

            if (user != null) {
                // Auto-renewal is flagged by a case-insensitive match between the service name and
                // AutoRe's account key.
                boolean isAutoRe = TorvilioService.AutoRe.accountKey.equalsIgnoreCase(mSetServiceData.getServiceName());
                // A null names list selects the single-service API overload; otherwise the
                // overload that also takes the list is used.
                boolean isSuccess = mSetServiceData.getServiceNames() == null
                        ? AvtoelonApiClient.getInstance().setUserService(mSetServiceData.getStorageId(),
                        mSetServiceData.getAdvertId(), mSetServiceData.getServiceName(), user, isAutoRe)
                        : AvtoelonApiClient.getInstance().setUserService(mSetServiceData.getStorageId(), mSetServiceData.getAdvertId(),
                        mSetServiceData.getServiceName(), mSetServiceData.getServiceNames(), user, isAutoRe);
                // A false result from the API becomes a failed response carrying a
                // SetServiceException, so callers check isSuccess rather than catching anything.
                return isSuccess ? new ServiceResponse(mSetServiceData.getAdvertId(), mSetServiceData.getServiceName())
                        : new ServiceResponse(mSetServiceData.getAdvertId(), mSetServiceData.getServiceName(),
                        new SetServiceException(mSetServiceData.getServiceName(), mSetServiceData.getAdvertId()));
            } else {
                // A missing current user is raised as an AuthenticationException, which the catch
                // below turns into a failed response.
                throw new AuthenticationException("User is null");
            }
        } catch (NotFoundException | AuthenticationException | ServerResponseException | Resources.NotFoundException error) {
            Logger.e(TAG, error.getLocalizedMessage());
            return new ServiceResponse(mSetServiceData.getAdvertId(), mSetServiceData.getServiceName(), error);
        } catch (NoConnectionException error) {
            Logger.w(TAG, error.getLocalizedMessage());
            return new ServiceResponse(mSetServiceData.getAdvertId(), mSetServiceData.getServiceName(), error);
        }
    }
}
