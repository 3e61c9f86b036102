/*
 * Handles ad-related startup work. init asks a wrapper whether this installation already has an
 * advertising ID. If it does not, init starts retrieval with this object as the listener.
 * initAsync starts the mobile ads SDK. When an ID arrives, the current user's properties are
 * synced from the installation's phone and advertising IDs, and an event is sent. Both entry
 * points swallow any exception through runCatching, so an ad failure does not stop startup.
 */
package uz.avtoelon.launcher.data

import android.app.Application

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GoogleApiAvailability

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.api.models.User

import uz.avtoelon.analytics.UserPropertyAnalyticsDelegate
import uz.avtoelon.analytics.data.UserProperty
import uz.avtoelon.util.GoogleAdsIDRetrieveListener
import uz.avtoelon.util.GoogleAdvertisingWrapper
import uz.avtoelon.util.GooglePlayServiceWrapper

private const val USER_GOOGLE_ID_ASSIGNED_KEY = "user_google_id_assigned"

class GoogleAdsInitDelegate(
    private val app: Application,
    private val installationId: InstallationId,
    private val analyticsFacade: AnalyticsFacade,
    private val userPropertyDelegate: UserPropertyAnalyticsDelegate
) : GoogleAdsIDRetrieveListener {

    /**
     * The googleAdsId argument is not read. The synced property takes both IDs from installationId
     * instead.
     */
    override fun onGoogleAdsIdRetrieved(googleAdsId: String) {
        userPropertyDelegate.syncUserPropertyAuth(User.getCurrentUser(), getUserProperty())
        analyticsFacade.sendEvent(USER_GOOGLE_ID_ASSIGNED_KEY)
    }

    fun init() {
        runCatching {
            val googleAdvertisingWrapper = GoogleAdvertisingWrapper(
                installationId,
                AdvertisingIdClient(app)
            )
            // Retrieval, and with it the callback and event, happens only when the wrapper reports
            // that no ID has been created yet.
            if (!googleAdvertisingWrapper.isAdvertisementIdCreated()) {
                googleAdvertisingWrapper.retrieveAdvertisementId(
                    GooglePlayServiceWrapper(
                        app,
                        GoogleApiAvailability.getInstance()
                    ),
                    this
                )
            }
        }
    }

    @Suppress("EmptyFunctionBlock")
    fun initAsync() {
        runCatching {
            // The completion callback is empty, so nothing waits for the SDK to finish
            // initialising.
            MobileAds.initialize(app) {}
        }
    }

    private fun getUserProperty(): UserProperty {
        return UserProperty(
            installationId.phoneId,
            installationId.googleAdvertisingId
        )
    }
}
