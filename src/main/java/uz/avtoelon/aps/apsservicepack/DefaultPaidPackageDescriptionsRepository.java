/*
 * Lazily loads the map of paid package descriptions, keyed by string, from the network data source
 * and keeps it in memory for later calls. A null or empty cached map triggers a new fetch, so an
 * empty server answer is requested again on each call. Network failures are logged and produce a
 * new empty map while the cache stays unset, so the next call retries.
 */
package uz.avtoelon.aps.apsservicepack;

import java.util.HashMap;
import java.util.Map;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.data.app.PaidPackageDescriptionsNetworkDataSource;

/**
 * Default implementation of repository that holds data about paid packages returned by server.
 */
public class DefaultPaidPackageDescriptionsRepository implements PaidPackageDescriptionsRepository {

    private static final String TAG = Logger.makeLogTag(DefaultPaidPackageDescriptionsRepository.class.getSimpleName());

    /**
     * Cache filled by getPaidPackageDescriptionMap; null until the first fetch completes.
     */
    private Map<String, ApsPackDescription> mPaidPackageDescriptionMap;

    private PaidPackageDescriptionsNetworkDataSource mPaidPackageDescriptionsNetworkDataSource;

    /**
     * Creates {@link #DefaultPaidPackageDescriptionsRepository} with parameter.
     *
     * @param paidPackageDescriptionsNetworkDataSource paid package description data source
     */
    public DefaultPaidPackageDescriptionsRepository(PaidPackageDescriptionsNetworkDataSource paidPackageDescriptionsNetworkDataSource) {
        mPaidPackageDescriptionsNetworkDataSource = paidPackageDescriptionsNetworkDataSource;
    }

    @Override
    public Map<String, ApsPackDescription> getPaidPackageDescriptionMap() {
        // Checking isEmpty as well as null means an empty map from the data source is never
        // treated as loaded.
        if (mPaidPackageDescriptionMap == null || mPaidPackageDescriptionMap.isEmpty()) {
            try {
                mPaidPackageDescriptionMap = mPaidPackageDescriptionsNetworkDataSource.getPaidPackageDescription();
            } catch (NotFoundException | ServerResponseException | AuthenticationException e) {
                // Not-found, bad-response and authentication failures are logged as errors, while
                // connection loss below is only a warning.
                Logger.e(TAG, e.getLocalizedMessage(), e);
                // The empty map is returned, not stored, so the field keeps its previous null or
                // empty value and the next call fetches again.
                return new HashMap<>();
            } catch (NoConnectionException e) {
                Logger.w(TAG, e.getLocalizedMessage(), e);
                return new HashMap<>();
            }
        }
        // May still be null if the data source itself returned null.
        return mPaidPackageDescriptionMap;
    }
}
