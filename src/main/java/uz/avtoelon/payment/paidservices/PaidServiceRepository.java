/*
 * Process-wide cache of paid services keyed by name. The first call to getAllServices loads the
 * map from AvtoelonApiClient, attaches payment data built by the factory to each service, and
 * keeps the result. Later calls return that same map. A failed load is logged and leaves the cache
 * empty, so the next call tries again.
 */
package uz.avtoelon.payment.paidservices;

import java.util.HashMap;
import java.util.Map;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.data.AvtoelonApiClient;

public class PaidServiceRepository {
    private static final String TAG = PaidServiceRepository.class.getSimpleName();

    private Map<String, PaidService> mData;
    private static PaidServiceRepository sInstance;

    private PaidServiceRepository() {
        mData = new HashMap<>();
    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static PaidServiceRepository getInstance() {
        if (sInstance == null) {
            sInstance = new PaidServiceRepository();
        }
        return sInstance;
    }

    public Map<String, PaidService> getAllServices() {
        // An empty map means nothing is loaded yet. A server that returns no services therefore
        // causes a new request on every call.
        if (mData.isEmpty()) {
            try {
                Map<String, PaidService> servicesWithoutPaymentData =
                        AvtoelonApiClient.getInstance().getAllServices();
                // mData is replaced only when the request succeeds. Otherwise the old empty map is
                // kept.
                mData = getServicesWithPaymentData(servicesWithoutPaymentData);
            } catch (NotFoundException | AuthenticationException | ServerResponseException e) {
                Logger.e(TAG, e.getLocalizedMessage());
            } catch (NoConnectionException e) {
                // A missing connection is logged as a warning rather than an error. In both cases
                // the empty map is returned.
                Logger.w(TAG, e.getLocalizedMessage());
            }
        }
        // Returns the cached map itself, so every caller shares the same map and the same
        // PaidService objects.
        return mData;
    }

    /**
     * A null input gives an empty map instead of throwing.
     */
    Map<String, PaidService> getServicesWithPaymentData(Map<String, PaidService> servicesWithoutPaymentData) {
        Map<String, PaidService> servicesWithPaymentData = new HashMap<>();
        if (servicesWithoutPaymentData == null) {
            return servicesWithPaymentData;
        }

        // putAll copies the mappings but not the PaidService objects. The loop below therefore
        // also changes the objects held in the map from the client.
        servicesWithPaymentData.putAll(servicesWithoutPaymentData);

        PaidServicePaymentDataFactory factory = new PaidServicePaymentDataFactory();
        for (Map.Entry<String, PaidService> entry : servicesWithPaymentData.entrySet())
        {
            PaidService paidService = entry.getValue();
            // Payment data is chosen by the service's own name, not by the map key it is stored
            // under.
            paidService.setPaymentData(factory.createPaidServicePaymentData(paidService.getName()));
        }

        return servicesWithPaymentData;
    }
}
