/*
 * Loads one page of the signed-in user's adverts on a background thread and returns them wrapped
 * in a Response. createBundle packs the page limit and offset, and the constructor unpacks them,
 * so callers should build the loader's arguments through it. Each start of the loader triggers a
 * fresh load. loadInBackground fetches the page from the network data source, then attaches
 * package descriptions from the repository to each advert's packages. The caught failure types
 * come back as an error Response instead of being thrown.
 */
package uz.avtoelon.useradverts;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;
import java.util.Map;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.aps.apsservicepack.ApsPackDescription;
import uz.avtoelon.aps.apsservicepack.ApsPackage;
import uz.avtoelon.aps.apsservicepack.PaidPackageDescriptionsRepository;

public class UserLiveAdvertsLoader extends AsyncTaskLoader<Response<UserAdvertsResponse>> {

    private static final String TAG = Logger.makeLogTag(UserLiveAdvertsLoader.class.getSimpleName());
    private static final String PARAM_LIMIT = "limit";
    private static final String PARAM_OFFSET = "offset";

    /**
     * Works together with the constructor, which reads the same keys back; a bundle built without
     * them gives a limit and offset of 0, because Bundle getters default to zero.
     */
    public static Bundle createBundle(long offset, int limit) {

        Bundle argsBundle = new Bundle();
        argsBundle.putInt(PARAM_LIMIT, limit);
        argsBundle.putLong(PARAM_OFFSET, offset);
        return argsBundle;
    }

    private UserAdvertsNetworkDataSource mUserAdvertsNetworkDataSource;
    private PaidPackageDescriptionsRepository mPaidPackageDescriptionsRepository;
    private int mLimit;
    private long mOffset;

    public UserLiveAdvertsLoader(
            Context context,
            Bundle args,
            UserAdvertsNetworkDataSource userAdvertsNetworkDataSource,
            PaidPackageDescriptionsRepository paidPackageDescriptionsRepository) {
        super(context);
        mLimit = args.getInt(PARAM_LIMIT);
        mOffset = args.getLong(PARAM_OFFSET);
        mUserAdvertsNetworkDataSource = userAdvertsNetworkDataSource;
        mPaidPackageDescriptionsRepository = paidPackageDescriptionsRepository;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // forceLoad is called on every start with no check for an earlier result, so each return
        // to the started state fetches the page again.
        forceLoad();
    }

    @Override
    public Response<UserAdvertsResponse> loadInBackground() {
        try {
            User currentUser = User.getCurrentUser();
            // A missing user becomes an AuthenticationException so that it goes through the same
            // catch below and reaches the caller as an error Response.
            if (currentUser == null) {
                throw new AuthenticationException("User is null");
            }

            UserAdvertsResponse userAdvertsResponse = mUserAdvertsNetworkDataSource.getUserAdverts(mLimit, mOffset, currentUser);

            List<UserAdvert> userAdverts = userAdvertsResponse.getUserAdverts();

            // attach package descriptions by package name
            Map<String, ApsPackDescription> paidPackageDescriptionMap = mPaidPackageDescriptionsRepository.getPaidPackageDescriptionMap();

            for (UserAdvert userAdvert : userAdverts) {
                List<ApsPackage> apsPackages = userAdvert.getApsPackages();

                for (ApsPackage apsPackage : apsPackages) {
                    String paidPackageTag = apsPackage.getName();
                    // Packages whose name has no entry in the map keep whatever description they
                    // already had. Matching packages are updated in place, so the descriptions are
                    // already attached to the response object when it is returned.
                    if (paidPackageDescriptionMap.containsKey(paidPackageTag)) {
                        apsPackage.setApsPackDescription(paidPackageDescriptionMap.get(paidPackageTag));
                    }
                }
            }

            return new Response<>(userAdvertsResponse);
        } catch (NotFoundException | ServerResponseException | AuthenticationException e) {
            Logger.e(TAG, "Error in my adverts", e);
            return new Response<>(e);
        } catch (NoConnectionException | Resources.NotFoundException e) {
            Logger.w(TAG, "Error in my adverts", e);
            return new Response<>(e);
        }
    }
}
