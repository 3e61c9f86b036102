/*
 * Builds the AdvertDetailsComponentsData for an advert from an AdvertisementBuilder, the cabinet
 * flags and the optional advert owner. map is the only public entry point. It calls one private
 * helper per component and passes the rent terms into the header step, so rent terms must be
 * resolved first. Price, rent-term, parameter and paid-service formatting is handed to the
 * injected delegates and mappers, and the stored credential decides whether the viewer owns the
 * advert. Every path dereferences builder.advertisement with !!, so callers must pass a builder
 * whose advertisement is set.
 */
package uz.avtoelon.advert.details.presentation.mapper

import android.content.Context
import android.text.TextUtils
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.CreditDetail
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.ads.banner.BannerTargetingParams
import uz.avtoelon.advert.details.presentation.PriceCurrencyDelegate
import uz.avtoelon.advert.details.presentation.RentTermsDelegate
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsComponentsData
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsDealerInfo
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsParameter
import uz.avtoelon.advert.details.presentation.model.ContactComponentData
import uz.avtoelon.advert.details.presentation.model.FeedbackProComponentData
import uz.avtoelon.advert.details.presentation.model.GalleryComponentData
import uz.avtoelon.advert.details.presentation.model.HeaderComponentData
import uz.avtoelon.advert.details.presentation.model.PaidServiceWithPriceComponentData
import uz.avtoelon.advert.details.presentation.model.PriceViewData
import uz.avtoelon.advert.details.presentation.model.RentTermComponentData
import uz.avtoelon.advert.details.presentation.model.RentTermsItem
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.user.domain.model.AvtoelonUser

/**
 * Category id that, for non-pro adverts only, selects the AutoCarCategory header; every other case
 * gets the OtherCategories header.
 */
private const val AUTO_CAR_CATEGORY_ID = 2L
/**
 * Fallback dealer adverts count used when the owner has none recorded.
 */
private const val ZERO_VALUE = 0
/**
 * Returned whenever a description is missing or is not meant to be shown for the advert.
 */
private const val EMPTY_DESCRIPTION = ""

/**
 * Holds no state beyond its injected collaborators, so one instance can map any number of adverts.
 * applicationContext is used only for builder.getTitle calls, and credentialStorage only for the
 * ownership check.
 */
class AdvertDetailsComponentsDataMapper(
    private val applicationContext: Context,
    private val resourceManager: ResourceManager,
    private val priceCurrencyDelegate: PriceCurrencyDelegate,
    private val rentTermsDelegate: RentTermsDelegate,
    private val parametersMapper: AdvertDetailsParametersMapper,
    private val paidServiceComponentDataMapper: PaidServiceComponentDataMapper,
    private val credentialStorage: CredentialStorage,
) {

    /**
     * isOwnCabinet controls gallery ownership and whether paid services are built.
     * isNotOwnerLiveAdvert is passed straight through as shouldShowComplain. When advertUser is
     * null, dealer info is null and the feedback name and local id are null.
     */
    fun map(
        builder: AdvertisementBuilder,
        isOwnCabinet: Boolean,
        isNotOwnerLiveAdvert: Boolean,
        advertUser: AvtoelonUser?,
    ): AdvertDetailsComponentsData {
        val advertisement: Advertisement = builder.advertisement!!
        val galleryComponentData: GalleryComponentData = getGalleryComponentData(advertisement, isOwnCabinet)
        // Computed before the header because the header's pro-feedback flag depends on whether
        // these rent terms are empty.
        val rentTermComponentData = getRentTermComponentData(advertisement)
        val headerComponentData: HeaderComponentData = getHeaderComponentData(
            builder,
            rentTermComponentData.rentTerms
        )
        val feedbackProComponentData: FeedbackProComponentData = getFeedbackProComponentData(advertUser, builder)
        val dealerInfoComponentData: AdvertDetailsDealerInfo? = getDealerInfoComponentData(advertUser)
        val parameters: List<AdvertDetailsParameter> = getParameters(builder)
        val specifications: List<String>? = getSpecifications(builder)
        val description: String = getDescription(builder)
        // Only the first listed number is used. An advert with no numbers yields an empty string,
        // which goes to both the contact component and advertUserPhone.
        val phone: String = builder.advertisement!!.phoneNumbers.firstOrNull() ?: ""
        val contactViewLayoutId = getContactViewLayoutId(advertisement.isPro)
        val contactComponentData = ContactComponentData(phone, contactViewLayoutId)
        // Paid services are built only in the owner's cabinet; otherwise the field is null.
        val paidServicesComponentData = getPaidServicesComponentData(advertisement, shouldShowPaidServices(isOwnCabinet))
        val creditDetails: List<CreditDetail> = builder.creditDetails
        val creditDetailsButtonText: String = builder.creditDetailsButtonText ?: ""
        // Missing V2 data or analytics falls back to empty mark and category strings.
        val bannerTargetingParams = BannerTargetingParams(
            advertisement.advertisementV2?.analytics?.mark ?: "",
            advertisement.advertisementV2?.analytics?.category ?: ""
        )

        return AdvertDetailsComponentsData(
            galleryComponentData = galleryComponentData,
            headerComponentData = headerComponentData,
            rentTerms = rentTermComponentData,
            parameters = parameters,
            specifications = specifications,
            description = description,
            shouldShowComplain = isNotOwnerLiveAdvert,
            isProEnabled = advertisement.isPro,
            feedbackProComponentData = feedbackProComponentData,
            dealerInfoComponentData = dealerInfoComponentData,
            contactComponentData = contactComponentData,
            paidServiceComponentData = paidServicesComponentData,
            advertUserPhone = phone,
            creditDetails = creditDetails,
            creditDetailsButtonText = creditDetailsButtonText,
            bannerTargetingParams = bannerTargetingParams
        )
    }

    /**
     * For V2 adverts the options value becomes a one-element list, or null when it is null or
     * empty. For example, options "ABS" gives ["ABS"] and options "" gives null. Non-V2 adverts
     * use the builder's own specifications unchanged.
     */
    private fun getSpecifications(builder: AdvertisementBuilder): List<String>? {
        return if (builder.advertisement!!.hasAdvertisementV2()) {
            builder.advertisement!!.advertisementV2?.options
                .takeIf { it.isNullOrEmpty().not() }
                ?.let { listOf(it) }
        } else {
            builder.specifications
        }
    }

    /**
     * V2 adverts fall back to EMPTY_DESCRIPTION. Non-V2 adverts require builder.text to be
     * non-null, or the !! throws a NullPointerException.
     */
    private fun getDescription(builder: AdvertisementBuilder): String {
        return if (builder.advertisement!!.hasAdvertisementV2()) {
            builder.advertisement!!.advertisementV2?.descriptionText ?: EMPTY_DESCRIPTION
        } else {
            builder.text!!
        }
    }

    /**
     * Pro adverts get the pro contact view id and all others get the standard one; the id travels
     * inside ContactComponentData.
     */
    private fun getContactViewLayoutId(isPro: Boolean): Int =
        if (isPro) {
            R.id.fragment_advert_content_ad_contact_pro
        } else {
            R.id.fragment_advert_content_ad_contact
        }

    private fun getGalleryComponentData(advert: Advertisement, isOwnCabinet: Boolean): GalleryComponentData {
        return GalleryComponentData(
            photos = advert.photos,
            isWithPhoto = advert.isWphoto,
            isOwnCabinet = isOwnCabinet,
            advertId = advert.id,
        )
    }

    /**
     * Only a non-pro advert in AUTO_CAR_CATEGORY_ID gets the AutoCarCategory header. A pro advert
     * of that category, like every other category, gets OtherCategories, and only that path uses
     * the rent terms.
     */
    private fun getHeaderComponentData(
        builder: AdvertisementBuilder,
        rentTerms: List<RentTermsItem>?,
    ): HeaderComponentData {
        return if (builder.advertisement!!.category == AUTO_CAR_CATEGORY_ID && !builder.advertisement!!.isPro) getAutoCarHeaderComponentData(
            builder
        ) else getLegacyHeaderComponentData(builder, rentTerms)
    }

    /**
     * Unlike the legacy header, this variant carries no screen description, currency view data or
     * pro-feedback flag.
     */
    private fun getAutoCarHeaderComponentData(
        builder: AdvertisementBuilder,
    ): HeaderComponentData.AutoCarCategory {
        val advertisement: Advertisement = builder.advertisement!!;
        val title = getTitle(builder)
        val priceWithSymbol = priceCurrencyDelegate.getPriceWithSymbol(builder.advertisement!!)
        val ownAdvert = isOwnAdvert(advertisement)
        val canShowOriginalPrice = canShowOriginalPrice(advertisement)
        // The original price is computed only when canShowOriginalPrice allows it, and is null
        // otherwise.
        val originalPriceWithSymbol = if (canShowOriginalPrice) {
            priceCurrencyDelegate.getOriginalPriceWithSymbol(builder.advertisement!!)
        } else {
            null
        }
        val favorite: Boolean = advertisement.isFavorite
        val torg: Boolean = advertisement.isTorg
        val isByOwner: Boolean = advertisement.isByOwner
        val onBazaar: Boolean = advertisement.isOnBazaar

        return HeaderComponentData.AutoCarCategory(
            title = title,
            priceWithSymbols = priceWithSymbol,
            originalPriceWithSymbols = originalPriceWithSymbol,
            isFavorite = favorite,
            bargain = torg,
            isByOwner = isByOwner,
            isOnBazaar = onBazaar,
            isUserAdvert = ownAdvert,
        )
    }

    /**
     * Besides the fields shared with the auto-car header, adds the screen description, the price
     * paired with the delegate's currency, and a pro-feedback flag that is set only when rent
     * terms are absent.
     */
    private fun getLegacyHeaderComponentData(
        builder: AdvertisementBuilder,
        rentTerms: List<RentTermsItem>?,
    ): HeaderComponentData.OtherCategories {
        val advertisement: Advertisement = builder.advertisement!!
        val title = getTitle(builder)
        val screenDescription = getScreenDescription(builder)
        val priceWithSymbol = priceCurrencyDelegate.getPriceWithSymbol(builder.advertisement!!)
        val currency = priceCurrencyDelegate.getCurrency()
        val priceViewData = PriceViewData(priceWithSymbol, currency)
        val headerProEnable = getHeaderProEnable(rentTerms, builder.advertisement!!)
        val ownAdvert = isOwnAdvert(advertisement)
        val canShowOriginalPrice = canShowOriginalPrice(advertisement)
        val originalPriceWithSymbol = if (canShowOriginalPrice) {
            priceCurrencyDelegate.getOriginalPriceWithSymbol(builder.advertisement!!)
        } else {
            null
        }
        val favorite: Boolean = advertisement.isFavorite
        val torg: Boolean = advertisement.isTorg
        val isByOwner: Boolean = advertisement.isByOwner
        val onBazaar: Boolean = advertisement.isOnBazaar

        return HeaderComponentData.OtherCategories(
            title = title,
            priceWithSymbols = priceWithSymbol,
            originalPriceWithSymbols = originalPriceWithSymbol,
            isFavorite = favorite,
            bargain = torg,
            isByOwner = isByOwner,
            isOnBazaar = onBazaar,
            isUserAdvert = ownAdvert,
            description = screenDescription,
            priceCurrency = priceViewData,
            proFeedbackEnable = headerProEnable,
        )
    }

    /**
     * Picks one of three forms. Category 82 with a non-empty complectation keeps the bare title,
     * and its description is returned separately by getScreenDescription. A title that already
     * contains builder.year gets the year-less description appended after a space, so the year
     * appears only once. Any other title gets the full on-screen description appended after a
     * space.
     */
    private fun getTitle(builder: AdvertisementBuilder): String {
        val title = builder.getTitle(applicationContext)
        val advertisement: Advertisement = builder.advertisement!!
        return if (isAutoNewCar(advertisement) && !TextUtils.isEmpty(builder.complectation)) {
            title
        } else if (isTitleAlreadyHasYear(builder)) {
            "$title ${builder.getOnScreenDescriptionWithoutYear(resourceManager)}"
        } else {
            "$title ${builder.getOnScreenDescription(resourceManager)}"
        }
    }

    /**
     * A plain substring test, so the year counts as present wherever it appears in the title.
     */
    private fun isTitleAlreadyHasYear(builder: AdvertisementBuilder): Boolean {
        val title = builder.getTitle(applicationContext)
        val year = builder.year
        return title.contains(year)
    }

    /**
     * Non-empty only in the category 82 plus complectation case, where getTitle leaves the
     * description out; a null description there also becomes empty. Category 82 never equals
     * AUTO_CAR_CATEGORY_ID, so this case always lands in the legacy header.
     */
    private fun getScreenDescription(builder: AdvertisementBuilder): String {
        val advertisement: Advertisement = builder.advertisement!!
        return if (isAutoNewCar(advertisement) && !TextUtils.isEmpty(builder.complectation)) builder.getOnScreenDescription(
            resourceManager
        )
            ?: EMPTY_DESCRIPTION else EMPTY_DESCRIPTION
    }

    private fun isAutoNewCar(advert: Advertisement): Boolean {
        return advert.category == 82L
    }

    private fun getParameters(builder: AdvertisementBuilder): List<AdvertDetailsParameter> {
        return parametersMapper.getParameters(builder)
    }

    /**
     * The rent-term component always carries the advert's pro flag, while the header's pro flag
     * yields to it whenever rent terms exist.
     */
    private fun getRentTermComponentData(advert: Advertisement): RentTermComponentData =
        RentTermComponentData(
            rentTerms = rentTermsDelegate.getAdvertRentTermsItems(advert),
            proFeedbackEnable = advert.isPro,
        )

    /**
     * True only for pro adverts whose rent terms are null or empty. For example, a pro advert with
     * two rent-term items gives false here, leaving the flag to RentTermComponentData.
     */
    private fun getHeaderProEnable(
        rentTerms: List<RentTermsItem>?,
        advert: Advertisement,
    ): Boolean =
        rentTerms.isNullOrEmpty() && advert.isPro

    /**
     * The name and local id come from advertUser and are null when it is absent. The title is the
     * builder's raw title, without the description suffix that getTitle adds.
     */
    private fun getFeedbackProComponentData(
        advertUser: AvtoelonUser?,
        builder: AdvertisementBuilder,
    ): FeedbackProComponentData {
        return FeedbackProComponentData(
            advertUserName = advertUser?.name,
            advertUserLocalProjectId = advertUser?.localId?.toInt(),
            advertTitle = builder.getTitle(applicationContext),
            advertUserId = builder.advertisement!!.userId,
            advertId = builder.advertisement!!.id,
        )
    }

    /**
     * Returns null when there is no owner. A missing cabinet type or region becomes an empty
     * string, and a missing adverts count becomes ZERO_VALUE.
     */
    private fun getDealerInfoComponentData(advertUser: AvtoelonUser?): AdvertDetailsDealerInfo? {
        return advertUser?.let {
            AdvertDetailsDealerInfo(
                id = it.id.toInt(),
                name = it.name,
                cabinetType = it.cabinetType.orEmpty(),
                region = it.translatedRegion.orEmpty(),
                advertsCount = it.advertsCount ?: ZERO_VALUE,
            )
        }
    }

    private fun getPaidServicesComponentData(
        advert: Advertisement,
        shouldShowPaidServices: Boolean,
    ): PaidServiceWithPriceComponentData? {
        return if (shouldShowPaidServices) {
            paidServiceComponentDataMapper.map(advert)
        } else {
            null
        }
    }

    /**
     * Compares the advert's userId with the stored credential's userId; when no credential is
     * stored, the comparison is made against 0L.
     */
    private fun isOwnAdvert(
        advert: Advertisement,
    ): Boolean {
        val credential = credentialStorage.read()
        return advert.userId == (credential?.userId ?: 0L)
    }

    /**
     * False when both flags are null; otherwise true if either flag is true. For example,
     * isGreatPrice null with hasDiscount true gives true, while false with null gives false.
     */
    private fun canShowOriginalPrice(
        advert: Advertisement,
    ) = if (advert.isGreatPrice == null && advert.hasDiscount == null) {
        false
    } else {
        advert.isGreatPrice == true || advert.hasDiscount == true
    }

    private fun shouldShowPaidServices(
        isOwnCabinet: Boolean,
    ): Boolean = isOwnCabinet
}
