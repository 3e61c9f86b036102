/*
 * Models each destination the advert details screen can ask to open as one subtype of a sealed
 * class, so a `when` over it can be exhaustive without an else branch. Subtypes that need
 * arguments are data classes holding just those values. The two with no arguments are singleton
 * objects.
 */
package uz.avtoelon.advert.details.presentation.model

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import uz.avtoelon.ads.banner.BannerTargetingParams
import uz.avtoelon.advert.details.domain.model.FeedbackProType
import uz.avtoelon.analytics.domain.model.AdvertAnalyticsData
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.ui.fragment.PhotoAdapterViewData

sealed class AdvertDetailsNavigation {

    /**
     * Here source is nullable, unlike the non-null source required by Login, DealerPage and
     * FeedbackPro, so consumers of Similar must handle a missing source.
     */
    data class Similar(
        val advert: AdvertisementV2,
        val isSimilarAdvert: Boolean,
        val source: String?
    ) : AdvertDetailsNavigation()

    data class AveragePriceDescription(
        val descriptionViewData: AveragePriceDescriptionViewData
    ) : AdvertDetailsNavigation()

    data class Complain(val advertId: Long) : AdvertDetailsNavigation()

    data class Conversation(
        val builder: AdvertisementBuilder,
        val advertAnalyticsData: AdvertAnalyticsData,
        val extendedSearchSource: String
    ) : AdvertDetailsNavigation()

    /**
     * Because currencyList is an Array, the generated equals and hashCode compare it by reference.
     * Two Currency instances with the same items are equal only if they share one array.
     */
    data class Currency(
        val currencyList: Array<CharSequence>,
        val currentPosition: Int
    ) : AdvertDetailsNavigation()

    data class Promote(val advertisementBuilder: AdvertisementBuilder) : AdvertDetailsNavigation()

    data class Call(val advertId: Long, val userId: Long) : AdvertDetailsNavigation()

    data class Gallery(
        val photoAdapterViewData: PhotoAdapterViewData,
        val bannerTargetingParams: BannerTargetingParams
    ) : AdvertDetailsNavigation()

    /**
     * These objects carry no state, so one shared instance is emitted every time and equality is
     * identity.
     */
    object AdvertList : AdvertDetailsNavigation()

    object NoConnection : AdvertDetailsNavigation()

    data class Login(val source: String) : AdvertDetailsNavigation()

    data class OpenPaymentMethods(val paymentDetails: PaymentDetailsViewData) : AdvertDetailsNavigation()

    data class PaymentConfirmation(val paymentDetailsViewData: PaymentDetailsViewData) : AdvertDetailsNavigation()

    data class OpenApplyForCreditScreen(
        val screenTitle: String,
        val advertId: Long,
        val analyticParams: Map<String, String>
    ) : AdvertDetailsNavigation()

    data class DealerPage(val dealerId: Int, val source: String) : AdvertDetailsNavigation()

    /**
     * feedbackProSimilarAdverts is nullable, so a null value and an empty list are separate cases
     * for the receiver.
     */
    data class FeedbackPro(
        val feedbackProComponentData: FeedbackProComponentData,
        val feedbackProType: FeedbackProType,
        val feedbackProSimilarAdverts: List<AdvertisementV2>?,
        val source: String
    ) : AdvertDetailsNavigation()
}
