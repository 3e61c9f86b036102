/*
 * Builds the main content of the advert details screen from an AdvertisementBuilder: gallery,
 * header, rent terms, parameter list, specifications, description, share link and the pro feedback
 * block. map builds the rent terms before the header, because the header's pro flag depends on
 * them. Price and currency come from PriceCurrencyDelegate, and rent terms come from
 * RentTermsDelegate. Titles and descriptions are resolved through the application context. The
 * new-car check decides whether the on-screen description joins the title or stands as the header
 * description.
 */
package uz.torvilio.advert.details.presentation.mapper

import android.content.Context
import android.text.TextUtils
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User
import uz.torvilio.advert.details.presentation.PriceCurrencyDelegate
import uz.torvilio.advert.details.presentation.RentTermsDelegate
import uz.torvilio.advert.details.presentation.model.AdvertDetailsComponentsData
import uz.torvilio.advert.details.presentation.model.AdvertDetailsParameter
import uz.torvilio.advert.details.presentation.model.FeedbackProComponentData
import uz.torvilio.advert.details.presentation.model.GalleryComponentData
import uz.torvilio.advert.details.presentation.model.HeaderComponentData
import uz.torvilio.advert.details.presentation.model.PriceViewData
import uz.torvilio.advert.details.presentation.model.RentTermComponentData
import uz.torvilio.advert.details.presentation.model.RentTermsItem
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.util.AppUtils

private const val EMPTY_DESCRIPTION = ""

class AdvertDetailsComponentsDataMapper(
    private val applicationContext: Context,
    private val priceCurrencyDelegate: PriceCurrencyDelegate,
    private val rentTermsDelegate: RentTermsDelegate
) {

    /**
     * isNotOwnerLiveAdvert is passed on unchanged as isShowComplain.
     */
    fun map(
        builder: AdvertisementBuilder,
        isOwnCabinet: Boolean,
        isNotOwnerLiveAdvert: Boolean,
        advertUser: User?
    ): AdvertDetailsComponentsData {
        val advert = builder.advertisement
        val galleryComponentData = getGalleryComponentData(advert, isOwnCabinet)
        // Must run before getHeaderComponentData, which receives these rent terms to compute its
        // pro flag.
        val rentTermComponentData = getRentTermComponentData(advert)
        val headerComponentData = getHeaderComponentData(builder, rentTermComponentData.rentTerms)
        val feedbackProComponentData = getFeedbackProComponentData(advertUser, builder)

        return AdvertDetailsComponentsData(
            galleryComponentData = galleryComponentData,
            headerComponentData = headerComponentData,
            rentTerms = rentTermComponentData,
            parameters = getParameters(builder),
            specifications = builder.specifications,
            description = builder.text,
            advertLink = AppUtils.getAdvertLink(builder.advertisement.id),
            isShowComplain = isNotOwnerLiveAdvert,
            isProEnabled = advert.isPro,
            feedbackProComponentData = feedbackProComponentData
        )
    }

    private fun getGalleryComponentData(
        advert: Advertisement,
        isOwnCabinet: Boolean
    ) = GalleryComponentData(
        photos = advert.photos,
        isWithPhoto = advert.isWphoto,
        isOwnCabinet = isOwnCabinet
    )

    /**
     * The price is read from this advert, while getCurrency is called with no advert at all.
     */
    private fun getHeaderComponentData(
        builder: AdvertisementBuilder,
        rentTerms: List<RentTermsItem>?
    ): HeaderComponentData = HeaderComponentData(
        title = getTitle(builder),
        description = getScreenDescription(builder),
        priceCurrency = PriceViewData(
            price = priceCurrencyDelegate.getPrice(builder.advertisement),
            currency = priceCurrencyDelegate.getCurrency()
        ),
        proFeedbackEnable = getHeaderProEnable(rentTerms, builder.advertisement)
    )

    private fun getTitle(builder: AdvertisementBuilder): String {
        val advert = builder.advertisement
        // For a new-car advert with a non-empty complectation, the title stands alone and the
        // on-screen description goes to the header's description. In every other case the
        // description is appended to the title after a space.
        return if (advert.isAutoNewCar && !TextUtils.isEmpty(builder.complectation)) {
            builder.getTitle(applicationContext)
        } else {
            "${builder.getTitle(applicationContext)} ${builder.getOnScreenDescription(applicationContext.resources)}"
        }
    }

    /**
     * Uses the same condition as getTitle, so the on-screen description lands in exactly one
     * place: the header description for a new car with a complectation, and the title otherwise. A
     * null description here becomes EMPTY_DESCRIPTION.
     */
    private fun getScreenDescription(
        builder: AdvertisementBuilder
    ): String {
        val advert = builder.advertisement
        return if (advert.isAutoNewCar && !TextUtils.isEmpty(builder.complectation)) {
            builder.getOnScreenDescription(applicationContext.resources) ?: EMPTY_DESCRIPTION
        } else {
            EMPTY_DESCRIPTION
        }
    }

    // 82 is the category id of new cars
    private val Advertisement.isAutoNewCar: Boolean
        get() = this.category == 82L

    /**
     * Turns each pair from the builder's main description into a name/value parameter, keeping the
     * order. A null result from the builder stays null rather than becoming an empty list.
     */
    private fun getParameters(
        builder: AdvertisementBuilder
    ): List<AdvertDetailsParameter>? {
        return builder.getAdvertMainDescription(applicationContext.resources)?.map {
            AdvertDetailsParameter(
                name = it.first,
                value = it.second
            )
        }
    }

    /**
     * This block's pro flag follows isPro alone, whether or not the delegate returns any terms.
     */
    private fun getRentTermComponentData(
        advert: Advertisement
    ): RentTermComponentData {
        return RentTermComponentData(
            proFeedbackEnable = advert.isPro,
            rentTerms = rentTermsDelegate.getAdvertRentTermsItems(advert)
        )
    }

    /**
     * True only for a pro advert whose rent terms are null or empty. A pro advert with no terms
     * gives true, a pro advert with one term gives false, and a non-pro advert always gives false.
     */
    private fun getHeaderProEnable(rentTerms: List<RentTermsItem>?, advert: Advertisement): Boolean {
        return rentTerms.isNullOrEmpty() && advert.isPro
    }

    /**
     * The seller may be null, in which case the name and project id are null, while the title and
     * both ids still come from the builder.
     */
    private fun getFeedbackProComponentData(
        advertUser: User?,
        builder: AdvertisementBuilder
    ) = FeedbackProComponentData(
        advertUserName = advertUser?.username,
        advertUserLocalProjectId = advertUser?.localProjectId,
        advertTitle = builder.getTitle(applicationContext),
        advertUserId = builder.advertisement.userId,
        advertId = builder.advertisement.id
    )
}
