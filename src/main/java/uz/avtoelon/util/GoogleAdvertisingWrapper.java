/*
 * Fetches the Google advertising id on a worker thread, saves it into an InstallationId and
 * reports a non-null id to a listener. isAdvertisementIdCreated reads back whatever was stored.
 */
package uz.avtoelon.util;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import kz.albevo.network.model.InstallationId;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

public class GoogleAdvertisingWrapper {

    private static final String TAG = Logger.makeLogTag("GoogleAdvertisingWrapper");

    private final InstallationId mInstallationId;
    private final AdvertisingIdClient mGoogleAdvertisingIdClient;

    public GoogleAdvertisingWrapper(InstallationId installationId, AdvertisingIdClient advertisingIdClient) {
        mInstallationId = installationId;
        mGoogleAdvertisingIdClient = advertisingIdClient;
    }

    public boolean isAdvertisementIdCreated() {
        return !(Utils.isEmpty(mInstallationId.getGoogleAdvertisingId()));
    }

    /**
     * Retrieves the advertising id on a background thread and stores it in the installation id.
     */
    public void retrieveAdvertisementId(GooglePlayServiceWrapper googlePlayServiceWrapper,
                                        GoogleAdsIDRetrieveListener listener) {

        // When Play services are unavailable the method returns at once with a warning, and the
        // listener is never called.
        if (!googlePlayServiceWrapper.isServiceAvailable()) {
            Logger.w(TAG, "Google play service is not available on this device");
            return;
        }

        // A new thread is started on each call, so the listener runs off the calling thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    mGoogleAdvertisingIdClient.start();
                    AdvertisingIdClient.Info info = mGoogleAdvertisingIdClient.getInfo();

                    // The id is stored even when null, which overwrites a previously saved id,
                    // while the listener hears only about non-null ids.
                    mInstallationId.setGoogleAdvertisementId(info.getId());
                    if (info.getId() != null)
                        listener.onGoogleAdsIdRetrieved(info.getId());

                } catch (GooglePlayServicesRepairableException |
                        GooglePlayServicesNotAvailableException | IOException e) {
                    // Failures are only logged and the listener is not notified, so callers cannot
                    // count on a callback arriving.
                    Logger.e(TAG, e.getLocalizedMessage(), e);
                }
            }
        }).start();
    }
}
