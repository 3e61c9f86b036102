/*
 * Fetches the Google advertising id and stores it on an InstallationId. retrieveAdvertisementId
 * first checks Play Services through GooglePlayServiceWrapper and, if available, does the fetch on
 * a new thread. isAdvertisementIdCreated then reports whether an id has been stored. Because the
 * write happens on that thread, a check made straight after starting retrieval can still return
 * false.
 */
package uz.torvilio.util;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import kz.albevo.network.model.InstallationId;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

public class GoogleAdvertisingWrapper {
    private static final String TAG = Logger.makeLogTag(GoogleAdvertisingWrapper.class.getSimpleName());

    private final InstallationId mInstallationId;
    private final AdvertisingIdClient mGoogleAdvertisingIdClient;

    public GoogleAdvertisingWrapper(InstallationId installationId, AdvertisingIdClient googleAdvertisingIdClient) {
        mInstallationId = installationId;
        mGoogleAdvertisingIdClient = googleAdvertisingIdClient;
    }

    public boolean isAdvertisementIdCreated() {
        return !Utils.isEmpty(mInstallationId.getGoogleAdvertisingId());
    }

    public void retrieveAdvertisementId(final GooglePlayServiceWrapper googlePlayServiceWrapper) {
        // With Play Services missing, nothing is fetched and the stored id stays as it was.
        if (!googlePlayServiceWrapper.isServiceAvailable()) {
            Logger.w(TAG, "Google play service is not available on this device");
            return;
        }

        // getInfo blocks on a service call, so it runs off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mGoogleAdvertisingIdClient.start();
                    AdvertisingIdClient.Info idInfo = mGoogleAdvertisingIdClient.getInfo();
                    mInstallationId.setGoogleAdvertisementId(idInfo.getId());
                    mGoogleAdvertisingIdClient.finish();
                } catch (GooglePlayServicesRepairableException |
                        GooglePlayServicesNotAvailableException |
                        IOException e) {
                    // Failures are only logged; no id is stored and the caller is not told.
                    Logger.e(TAG, e.getLocalizedMessage(), e);
                }
            }
        }).start();
    }
}
