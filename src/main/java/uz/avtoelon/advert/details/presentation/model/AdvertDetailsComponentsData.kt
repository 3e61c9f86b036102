/*
 * Bundles the data for one advert's sections into a single immutable value: gallery, header, rent
 * terms, parameters, dealer, contacts, paid service, credit offers and banner targeting.
 */
package uz.avtoelon.advert.details.presentation.model

import kz.albevo.sdk.api.models.CreditDetail
import uz.avtoelon.ads.banner.BannerTargetingParams

/**
 * Default for the phone and credit button text, so callers can omit them; dealer info, paid
 * service, parameters and specifications are nullable instead.
 */
private const val EMPTY_STRING = ""

data class AdvertDetailsComponentsData(
    val galleryComponentData: GalleryComponentData,
    val headerComponentData: HeaderComponentData,
    val rentTerms: RentTermComponentData,
    val parameters: List<AdvertDetailsParameter>?,
    val specifications: List<String>?,
    val description: String,
    val shouldShowComplain: Boolean,
    val isProEnabled: Boolean,
    val feedbackProComponentData: FeedbackProComponentData,
    val dealerInfoComponentData: AdvertDetailsDealerInfo?,
    val contactComponentData: ContactComponentData,
    val paidServiceComponentData: PaidServiceWithPriceComponentData?,
    val advertUserPhone: String = EMPTY_STRING,
    val creditDetails: List<CreditDetail> = listOf(),
    val creditDetailsButtonText: String = EMPTY_STRING,
    val bannerTargetingParams: BannerTargetingParams,
)
