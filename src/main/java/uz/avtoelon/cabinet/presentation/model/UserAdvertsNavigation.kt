/*
 * Lists the destinations the user adverts screen can send navigation to, as one sealed hierarchy
 * so a `when` over it can cover every case. Destinations that need no input are singletons, and
 * the rest carry what the target screen needs.
 */
package uz.avtoelon.cabinet.presentation.model

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsData

sealed class UserAdvertsNavigation {

    /**
     * Carries both the advert's view data and its archive analytics data.
     */
    data class AdvertDeleteConfirmation(
        val advertViewData: UserAdvertViewData,
        val archiveAnalyticsData: AdvertArchiveAnalyticsData
    ) : UserAdvertsNavigation()

    object ExpiredServiceCsat : UserAdvertsNavigation()

    object LogInDialog : UserAdvertsNavigation()

    object PostAdvert : UserAdvertsNavigation()

    data class AdvertDetails(val advert: UserAdvertViewData) : UserAdvertsNavigation()

    /**
     * Takes the SDK's Advertisement model rather than the screen's view data.
     */
    data class EditAdvert(val advert: Advertisement) : UserAdvertsNavigation()

    data object OpenReLoginFlow : UserAdvertsNavigation()

    data class Motivation(val motivationData: MotivationData) : UserAdvertsNavigation()
}
