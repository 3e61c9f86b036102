/*
 * Defines a closed set of navigation events, each case carrying the values its target needs.
 * Because the class is sealed, an exhaustive when over it needs no else branch, and adding a case
 * makes every such when handle it.
 */
package uz.torvilio.advert.details.presentation.model

import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.advert.details.domain.model.FeedbackProType
import uz.torvilio.analytics.domain.model.AdvertAnalyticsData
import uz.torvilio.aps.apsservicepack.ApsPackService
import uz.torvilio.aps.apsservicepack.ApsPackage
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.model.TorvilioService
import uz.torvilio.ui.fragment.PhotoAdapterViewData

sealed class AdvertDetailsNavigation {
    /**
     * Cases without data are singletons, so identity and equality checks agree and no payload
     * travels with them.
     */
    object Login : AdvertDetailsNavigation()
    object AdvertList : AdvertDetailsNavigation()
    data class Comments(val advert: Advertisement, val source: String?) : AdvertDetailsNavigation()
    data class Complain(val advertId: Long) : AdvertDetailsNavigation()
    data class Gallery(val photoAdapterViewData: PhotoAdapterViewData) : AdvertDetailsNavigation()
    /**
     * Generated equals and hashCode compare Array properties by reference, not content, so two
     * events holding separate arrays with the same items are not equal.
     */
    data class Currency(val currencyList: Array<CharSequence>, val currentPosition: Int) :
        AdvertDetailsNavigation()

    data class Similar(
        val builder: AdvertisementBuilder,
        val isSimilarAdvert: Boolean,
        val source: String?
    ) : AdvertDetailsNavigation()

    data class PaidPackage(
        val apsPackage: ApsPackage,
        val chosenServices: List<ApsPackService>?,
        val advert: Advertisement,
        val screenName: String
    ) : AdvertDetailsNavigation()

    data class PaidService(
        val advert: Advertisement,
        val service: TorvilioService,
        val screenName: String
    ) : AdvertDetailsNavigation()

    data class Browser(val websiteLink: String) : AdvertDetailsNavigation()
    data class Conversation(
        val builder: AdvertisementBuilder,
        val advertAnalyticsData: AdvertAnalyticsData
    ) : AdvertDetailsNavigation()

    /**
     * The same reference-based array equality as Currency applies to phones.
     */
    data class Call(val phones: Array<String>) : AdvertDetailsNavigation()

    data class FeedbackPro(
        val feedbackProComponentData: FeedbackProComponentData,
        val feedbackProType: FeedbackProType,
        val feedbackProSimilarAdverts: List<AdvertisementBuilder>?
    ) : AdvertDetailsNavigation()
}
