/*
 * Builds the inputs that open PaymentActivity: either a ScreenData whose data map goes to the
 * deeplink layer, or an Intent filled directly with extras. Every Intent starts from the private
 * newIntent(context), and createIntent turns a ScreenData into an Intent by copying its entries
 * with putAllFrom. The top-level constants name the extras written along both paths, so the
 * ScreenData map and the direct extras use the same keys.
 */
package uz.avtoelon.payment

import android.content.Context
import android.content.Intent
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.deeplink.utility.putAllFrom
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.aps.apsservicepack.ApsPackService
import uz.avtoelon.aps.apsservicepack.ApsPackage
import uz.avtoelon.model.TorvilioService

class PaymentRouter internal constructor() {

    /**
     * Pins the storage entry to Storage.LIVE and sets IS_OTHER_ALLOWED_KEY to true. The packageKey
     * overload writes neither of these entries, so a receiver using that overload gets no storage
     * or service value.
     */
    fun createScreenData(
            advertId: Long,
            service: TorvilioService,
            screenName: String
    ): ScreenData {
        val params = mapOf(
                STORAGE_ID_KEY to Storage.LIVE.nameLowerCased(),
                ADVERT_ID_KEY to advertId,
                SERVICE_KEY to service,
                SCREEN_NAME to screenName,
                IS_OTHER_ALLOWED_KEY to true
        )

        return ScreenData(
                type = ScreenType.Activity(),
                key = SCREEN_DATA_NAME,
                data = params
        )
    }

    /**
     * Identifies what to buy by a package key string under PAYMENT_PACKAGE_KEY instead of a
     * TorvilioService, and writes only three entries.
     */
    fun createScreenData(
            advertId: Long,
            packageKey: String,
            screenName: String
    ): ScreenData {
        val params = mapOf(
                ADVERT_ID_KEY to advertId,
                PAYMENT_PACKAGE_KEY to packageKey,
                SCREEN_NAME to screenName
        )

        return ScreenData(
                type = ScreenType.Activity(),
                key = SCREEN_DATA_NAME,
                data = params
        )
    }

    /**
     * The target Activity comes from newIntent, so the ScreenData type and key are not used here.
     * Only the data entries are copied into the Intent, by putAllFrom.
     */
    fun createIntent(context: Context, screenData: ScreenData): Intent =
            newIntent(context)
                    .apply { putAllFrom(screenData) }

    /**
     * Puts the whole Advertisement object under ADVERT_KEY rather than its id, and writes no
     * storage extra.
     */
    fun newIntent(context: Context, advert: Advertisement, service: TorvilioService, screenName: String): Intent {
        return newIntent(context)
                .putExtra(ADVERT_KEY, advert)
                .putExtra(SERVICE_KEY, service)
                .putExtra(SCREEN_NAME, screenName)
    }

    /**
     * Sends the advert by id, together with the storage name from nameLowerCased(), so the
     * Advertisement object itself is not placed in the Intent.
     */
    fun newIntent(context: Context, storage: Storage, advertId: Long, service: TorvilioService, screenName: String): Intent {
        return newIntent(context)
                .putExtra(ADVERT_ID_KEY, advertId)
                .putExtra(STORAGE_ID_KEY, storage.nameLowerCased())
                .putExtra(SERVICE_KEY, service)
                .putExtra(SCREEN_NAME, screenName)
    }

    fun newIntent(
            context: Context,
            advert: Advertisement,
            apsPackage: ApsPackage,
            chosenServices: List<ApsPackService>?,
            isFromPost: Boolean,
            screenName: String
    ): Intent {
        val intent = newIntent(context)
                .putExtra(ADVERT_KEY, advert)
                .putExtra(APS_PACKAGE_KEY, apsPackage)
        // A null list adds no extra, so the key is absent rather than holding an empty list. A
        // non-null list is copied into an ArrayList because putParcelableArrayListExtra accepts
        // only that type.
        if (chosenServices != null) {
            intent.putParcelableArrayListExtra(CONSTRUCTOR_CHOSEN_PACKAGES_KEY, ArrayList(chosenServices))
        }
        return intent
                .putExtra(IS_FROM_POST_KEY, isFromPost)
                .putExtra(SCREEN_NAME, screenName)
    }

    private fun newIntent(context: Context): Intent =
            Intent(context, PaymentActivity::class.java)
}

const val ADVERT_ID_KEY: String = "advert_id"

const val ADVERT_KEY: String = "advert"

const val SERVICE_KEY: String = "service_key"

const val IS_OTHER_ALLOWED_KEY: String = "is_from_notifications"

const val STORAGE_ID_KEY: String = "storage_key"

const val SCREEN_NAME: String = "screen_name"

const val APS_PACKAGE_KEY: String = "aps_package"

const val CONSTRUCTOR_CHOSEN_PACKAGES_KEY: String = "constructor_chosen_packages"

const val IS_FROM_POST_KEY: String = "is_from_post_key"

/**
 * Serves as the ScreenData key in both createScreenData overloads and is never written as an
 * Intent extra.
 */
private const val SCREEN_DATA_NAME: String = "payment"

internal const val EVENT_NAME_KEY: String = "event_name"

/**
 * Private, so only the packageKey overload of createScreenData writes this entry.
 */
private const val PAYMENT_PACKAGE_KEY: String = "package_key"
