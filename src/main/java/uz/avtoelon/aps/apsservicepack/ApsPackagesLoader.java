/*
 * Loads in the background the package list for an advert, each package with its description
 * attached. Packages come from the network unless a ready list was passed in the bundle, and the
 * result can be narrowed to packages with one name. The three createBundle variants pick these
 * modes: by advert, by advert and name, or from a given list. Listed exception types are returned
 * inside the Response instead of being thrown, and every start of the loader forces a fresh load.
 */
package uz.avtoelon.aps.apsservicepack;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.util.Logger;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.aps.apsservicepack.exceptions.ApsPackException;
import uz.avtoelon.aps.data.AvtoelonApsNetworkDataSource;

public class ApsPackagesLoader extends AsyncTaskLoader<Response<List<ApsPackage>>> {

    private static final String TAG = Logger.makeLogTag(ApsPackagesLoader.class.getSimpleName());
    /**
     * Bundle keys shared by the createBundle factories and the constructor.
     */
    private static final String STORAGE_ID = "storage_id";
    private static final String ADVERT_ID = "advert_id";
    private static final String PACKAGE_NAME = "package_name";
    private static final String PACKAGES_LIST = "package_list";

    private final String mStorageId;
    private final long mAdvertId;
    private final String mPackageName;

    private final AvtoelonApsNetworkDataSource mApsNetworkDataSource;
    private PaidPackageDescriptionsRepository mPaidPackageDescriptionsRepository;

    /**
     * Null unless a list came in the bundle; the first load fills it from the network and keeps
     * it, so later loads reuse the fetched list and only reattach descriptions.
     */
    private List<ApsPackage> mPaidPackagesWithoutDescriptions;

    public ApsPackagesLoader(Context context,
                             Bundle data,
                             PaidPackageDescriptionsRepository paidPackageDescriptionsRepository) {
        super(context);

        // Keys absent from the bundle give a null storage id, advert id 0 and null list or name.
        mStorageId = data.getString(STORAGE_ID);
        mAdvertId = data.getLong(ADVERT_ID);
        mPaidPackagesWithoutDescriptions = data.getParcelableArrayList(PACKAGES_LIST);
        mPackageName = data.getString(PACKAGE_NAME);

        mPaidPackageDescriptionsRepository = paidPackageDescriptionsRepository;

        mApsNetworkDataSource = KoinJavaComponent.get(AvtoelonApsNetworkDataSource.class);
    }

    public static Bundle createBundle(String storageId, final long advertId) {
        Bundle bundle = new Bundle();
        bundle.putLong(ADVERT_ID, advertId);
        bundle.putString(STORAGE_ID, storageId);
        return bundle;
    }

    /**
     * This bundle holds no advert or storage id, so the network call is skipped and only
     * descriptions are attached.
     */
    public static Bundle createBundle(List<ApsPackage> packages) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(PACKAGES_LIST, new ArrayList<>(packages));
        return bundle;
    }

    /**
     * Adds a name filter, so the result holds only the packages with that exact name.
     */
    public static Bundle createBundle(String storageId, final long advertId, String packageName) {
        Bundle bundle = createBundle(storageId, advertId);
        bundle.putString(PACKAGE_NAME, packageName);
        return bundle;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // Forcing a load on each start means no earlier result is reused; every start runs
        // loadInBackground again.
        forceLoad();
    }

    @Override
    public Response<List<ApsPackage>> loadInBackground() {
        try {
            if (mPaidPackagesWithoutDescriptions == null) {
                mPaidPackagesWithoutDescriptions = mApsNetworkDataSource.getApsPackages(mStorageId, mAdvertId);
            }

            Map<String, ApsPackDescription> apsPackDescriptionMap = mPaidPackageDescriptionsRepository.getPaidPackageDescriptionMap();
            List<ApsPackage> apsPackagesWithDescriptions = getApsPackagesWithDescriptions(mPaidPackagesWithoutDescriptions, apsPackDescriptionMap);

            // Without a name the full described list is returned; with one, only the matching
            // packages.
            return mPackageName == null
                    ? new Response<>(apsPackagesWithDescriptions)
                    : new Response<>(getApsPackageByName(apsPackagesWithDescriptions, mPackageName));

        } catch (NotFoundException | ServerResponseException | AuthenticationException | ApsPackException e) {
            // These failures are logged as errors and returned as a failed Response; a lost
            // connection is logged only as a warning. Other exception types are not caught here.
            Logger.e(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        } catch (NoConnectionException e) {
            Logger.w(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        }
    }

    /**
     * Descriptions are looked up by package name and set on the package objects themselves, so the
     * kept list also carries them. One missing description fails the whole load with
     * ApsPackException.
     */
    private List<ApsPackage> getApsPackagesWithDescriptions(List<ApsPackage> paidPackages, Map<String, ApsPackDescription> descriptionMap) throws ApsPackException {
        List<ApsPackage> paidPackageList = new ArrayList<>();

        for (ApsPackage apsPackage : paidPackages) {
            ApsPackDescription apsPackDescription = descriptionMap.get(apsPackage.getName());

            if (apsPackDescription != null) {
                apsPackage.setApsPackDescription(apsPackDescription);
            } else {
                throw new ApsPackException("Description is missing");
            }

            paidPackageList.add(apsPackage);
        }

        return paidPackageList;
    }

    /**
     * Matching is exact and case-sensitive; several matches are all kept, and none at all throws
     * ApsPackException, which loadInBackground returns as a failed Response.
     */
    private List<ApsPackage> getApsPackageByName(List<ApsPackage> packages, String name) throws ApsPackException {
        List<ApsPackage> foundApsPackages = new ArrayList<>();

        for (ApsPackage apsPackage : packages) {
            if (name.equals(apsPackage.getName())) {
                foundApsPackages.add(apsPackage);
            }
        }

        if (foundApsPackages.isEmpty()) {
            throw new ApsPackException("Equal package is missing");
        }

        return foundApsPackages;
    }

}
