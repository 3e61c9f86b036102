/*
 * Turns an AdvertisementV2 into the AdvertCardData shown on a list card. Category 2 adverts become
 * the AutoCarAdvert variant, which adds car parameters, a withdrawal date and bargain, discount
 * and great-price flags. Every other category becomes the generic Advert variant. Archive storage
 * hides several fields (views, add date, bargain, great price, discount) and is the only case that
 * gets a withdrawal date. The helpers keep no state of their own and share only the injected
 * collaborators. An empty string or 0 means "nothing to show".
 */
package uz.avtoelon.composemvp.advertcard.mapper

import java.text.ParseException
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Price
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Utils
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.advertlist.presentation.RentTermsDelegateFromAdvertisementV2
import uz.avtoelon.composemvp.advertcard.presentation.autocar.model.AdvertCardData
import uz.avtoelon.composemvp.main.mapper.ExpirationNoticeTextFactory
import uz.avtoelon.data.ParameterIconData
import uz.avtoelon.extensions.filterNotNullValues
import uz.avtoelon.payment.domain.PaidPackageIconProvider
import uz.avtoelon.ui.adapter.advertlist.AdditionalInfoLabelsFactory
import uz.avtoelon.ui.adapter.advertlist.AdvertPhotoPlaceholderFactory
import uz.avtoelon.util.AppUtils

/**
 * getPaidPackageRes returns this value when no badge gives an icon.
 */
const val DEFAULT_INT_VALUE = 0
const val DEFAULT_EMPTY_STRING_VALUE = ""

/**
 * This is compared with the year and mileage after they become strings, so a value of -1 hides
 * that parameter.
 */
private const val NO_VALUE = "-1"
private const val AUTO_CAR_CATEGORY_ID = 2L
/**
 * A views count equal to this value gives empty views text.
 */
private const val DEFAULT_VALUE_NB_VIEWS = -1L
private const val WITHDRAWAL_DATE_FORMAT = "dd MMMM yyyy"
/**
 * Expiry is critical only while fewer than this many whole days remain. For example, 2879 minutes
 * is 1 day and counts as critical, while 2880 minutes is 2 days and does not.
 */
private const val CRITICAL_DAYS_LIMIT = 2

/**
 * This tag is used only when getUpdatedAtDate logs a failure to parse a date.
 */
private val TAG = Logger.makeLogTag("MainPageAdvertisementMapper")

/**
 * Two AdditionalInfoLabelsFactory instances are injected. The NewDesign one builds labels for
 * auto-car cards and the other builds labels for generic cards.
 */
class AdvertisementToAdvertCardDataMapper(
    private val resourceManager: ResourceManager,
    private val advertPhotoPlaceHolderFactory: AdvertPhotoPlaceholderFactory,
    private val paidServiceIconProvider: PaidPackageIconProvider,
    private val rentTermsDelegate: RentTermsDelegateFromAdvertisementV2,
    private val additionalInfoLabelsFactory: AdditionalInfoLabelsFactory,
    private val additionalInfoLabelsFactoryNewDesign: AdditionalInfoLabelsFactory,
    private val expirationNoticeTextFactory: ExpirationNoticeTextFactory,
) {
    // The variant is chosen by catId alone, and searchId is copied through unchanged.
    fun map(advert: AdvertisementV2, searchId: String?): AdvertCardData {
        return when {
            // updatedAt is parsed here for every auto-car advert, but getWithdrawalDate uses the
            // result only for archived ones.
            advert.catId == AUTO_CAR_CATEGORY_ID -> AdvertCardData.AutoCarAdvert(
                id = advert.id,
                categoryId = advert.catId,
                title = advert.title,
                price = getAdvertPrice(advert.price, advert.currency),
                parameters = getAutoCarParams(advert),
                imageUrl = advert.photo.path,
                placeHolderRes = advertPhotoPlaceHolderFactory.getPhotoPlaceHolderBySectionId(advert.sectionId),
                paidPackageIconRes = getPaidPackageRes(advert.badges),
                photoCount = getPhotoCount(advert),
                addDate = getAddDate(advert),
                withdrawalDate = getWithdrawalDate(advert.storage, getUpdatedAtDate(advert.updatedAt)),
                viewsCount = getViewsCount(advert.viewsCount, advert.storage),
                hasTorg = hasTorg(advert),
                isInArchive = isArchiveStorage(advert.storage),
                rentPrice = getRentTerms(advert),
                creditDetail = advert.briefCreditDetails,
                additionalInfoLabelIds = additionalInfoLabelsFactoryNewDesign.getLabelResIds(advert),
                isFavorite = advert.isFavorite,
                ownAdvertProlongText = getOwnAdvertProlongText(advert),
                analyticsSection = advert.analytics.section,
                analyticsCategory = advert.analytics.category,
                analyticsRegion = advert.analytics.region,
                analyticsCity = advert.analytics.city,
                searchId = searchId,
                oldPrice = getAdvertOriginalPrice(advert),
                isGreatPrice = getIsGreatPrice(advert),
                hasDiscount = getHasDiscount(advert),
            )
            else -> AdvertCardData.Advert(
                id = advert.id,
                categoryId = advert.catId,
                title = advert.title,
                price = getAdvertPrice(advert.price, advert.currency),
                description = advert.description,
                region = advert.region,
                imageUrl = advert.photo.path,
                placeHolderRes = advertPhotoPlaceHolderFactory.getPhotoPlaceHolderBySectionId(advert.sectionId),
                paidPackageIconRes = getPaidPackageRes(advert.badges),
                photoCount = getPhotoCount(advert),
                addDate = getAddDate(advert),
                viewsCount = getViewsCount(advert.viewsCount, advert.storage),
                rentPrice = getRentTerms(advert),
                additionalInfoLabelIds = additionalInfoLabelsFactory.getLabelResIds(advert),
                isFavorite = advert.isFavorite,
                ownAdvertProlongText = getOwnAdvertProlongText(advert),
                analyticsSection = advert.analytics.section,
                analyticsCategory = advert.analytics.category,
                analyticsRegion = advert.analytics.region,
                analyticsCity = advert.analytics.city,
                searchId = searchId,
            )
        }
    }

    // The advert's currency id, as a string, picks both the currency symbol and the matching
    // amount from the price.
    private fun getAdvertPrice(
        advertisementV2Price: AdvertisementV2Price,
        originalCurrency: Long,
    ): String {
        return AppUtils.getRoundedPriceWithSymbol(
            resourceManager,
            originalCurrency.toString(),
            advertisementV2Price.forCurrency(originalCurrency.toString())
        )
    }

    // The original price is shown only when getHasDiscount is true, so it is null for archived,
    // great-price or missing-originalPrice adverts. It uses the same currency as the main price.
    private fun getAdvertOriginalPrice(advert: AdvertisementV2): String? {
        return if (getHasDiscount(advert).not()) {
            null
        } else {
            advert.originalPrice?.let {
                AppUtils.getRoundedPriceWithSymbol(
                    resourceManager,
                    advert.currency.toString(),
                    it.forCurrency(advert.currency.toString())
                )
            }
        }
    }

    // A null greatPrice counts as false, and archived adverts never show great price.
    private fun getIsGreatPrice(
        advert: AdvertisementV2
    ): Boolean {
        return if (isArchiveStorage(advert.storage)) {
            false
        } else {
            advert.greatPrice ?: false
        }
    }

    // The checks run in order, so great price and discount never both show. When greatPrice is
    // true, discount is false even if hasDiscount is true. A null hasDiscount also counts as
    // false.
    private fun getHasDiscount(
        advert: AdvertisementV2
    ): Boolean {
        return when {
            isArchiveStorage(advert.storage) ->
                false
            advert.greatPrice == true ->
                false
            advert.originalPrice == null ->
                false
            else ->
                advert.hasDiscount ?: false
        }
    }

    // Only the last badge is looked up. A null or empty list gives DEFAULT_INT_VALUE.
    private fun getPaidPackageRes(badges: List<String>?): Int {
        return badges
            ?.lastOrNull()
            ?.let(paidServiceIconProvider::getPaidPackageIcon)
            ?: DEFAULT_INT_VALUE
    }

    // The count is the size of the photos list, so 5 photos give "5". It is blank when the main
    // photo has no path or is not moderated.
    private fun getPhotoCount(advert: AdvertisementV2): String {
        return with(advert.photo) {
            when {
                path.isEmpty() -> DEFAULT_EMPTY_STRING_VALUE
                isModerated.not() -> DEFAULT_EMPTY_STRING_VALUE
                else -> advert.photos.size.toString()
            }
        }
    }

    // Views are hidden when the count is -1 or the advert is archived. Otherwise the number is
    // formatted by AppUtils.getFormattedText.
    private fun getViewsCount(viewsCount: Long?, storage: Storage?): String {
        return when {
            viewsCount != DEFAULT_VALUE_NB_VIEWS && isArchiveStorage(storage).not() -> {
                AppUtils.getFormattedText(viewsCount.toString())
            }
            else -> DEFAULT_EMPTY_STRING_VALUE
        }
    }

    // Archived adverts never show the bargain mark.
    private fun hasTorg(advert: AdvertisementV2): Boolean {
        return when {
            isArchiveStorage(advert.storage) -> false
            else -> advert.hasBargain
        }
    }

    // Archived adverts show no add date.
    private fun getAddDate(advert: AdvertisementV2): String {
        return when {
            isArchiveStorage(advert.storage) -> DEFAULT_EMPTY_STRING_VALUE
            else -> advert.addDateFormatted
        }
    }

    // Null input gives null. A ParseException is logged and also gives null, so a bad timestamp
    // only blanks the withdrawal date.
    private fun getUpdatedAtDate(updatedAt: String?): Date? {
        return try {
            updatedAt?.let {
                Utils.formatDate(
                    it,
                    "iso_8601"
                )
            }
        } catch (e: ParseException) {
            Logger.e(
                TAG,
                "Cannot parse date from advertisement data",
                e
            )
            null
        }
    }

    // Builds up to four entries in this order: year, then mileage or transmission, then fuel, then
    // region. A final filter drops any entry whose value is empty. For example, year 2015 becomes
    // "2015" followed by the short year suffix.
    private fun getAutoCarParams(advert: AdvertisementV2): List<ParameterIconData> {
        val year = advert.year.toString()
        val run = advert.run.toString()
        val fuel = advert.fuel
        val transm = advert.transm
        val region = advert.region
        return mutableListOf<ParameterIconData>().apply {
            if (year.isNotEmpty() && year != NO_VALUE) {
                add(
                    ParameterIconData(
                        R.drawable.ic_parameter_year,
                        "$year${resourceManager.getString(R.string.activity_advert_details_year_short)}"
                    )
                )
            }
            // Transmission is shown only when there is no mileage
            if (run.isNotEmpty() && run != NO_VALUE) {
                // The mileage text is the formatted number followed by the km string.
                add(
                    ParameterIconData(
                        R.drawable.ic_parameter_run,
                        (AppUtils.getFormattedText(run) +
                            resourceManager.getString(R.string.hardcoded_km))
                    )
                )
            } else if (transm.isNotEmpty()) {
                add(ParameterIconData(R.drawable.ic_parameter_transmission, transm))
            }
            if (fuel.isNotEmpty()) {
                add(ParameterIconData(R.drawable.ic_parameter_fuel, fuel))
            }
            if (region.isNotEmpty()) {
                add(ParameterIconData(R.drawable.ic_parameter_region, region))
            }
        }.filter { it.value.isNotEmpty() }
    }

    // Only archived adverts get withdrawal text, and it is built from the parsed updatedAt date.
    private fun getWithdrawalDate(
        storage: Storage?,
        updateDate: Date?
    ): String {
        return if (isArchiveStorage(storage)) {
            getFormattedWithdrawalDateText(updateDate)
        } else {
            DEFAULT_EMPTY_STRING_VALUE
        }
    }

    // The date is formatted as "dd MMMM yyyy" in the default locale and put into the
    // withdrawn-from-site template. A null date or any exception gives an empty string.
    private fun getFormattedWithdrawalDateText(updateDate: Date?): String {
        if (updateDate == null) {
            return DEFAULT_EMPTY_STRING_VALUE
        }
        return try {
            String.format(
                resourceManager.getString(
                    R.string.layout_search_results_advert_withdrawn_from_site_text
                ),
                Utils.formatDate(
                    updateDate,
                    WITHDRAWAL_DATE_FORMAT,
                    Locale.getDefault()
                )
            )
        } catch (e: Exception) {
            DEFAULT_EMPTY_STRING_VALUE
        }
    }

    // A null storage does not count as archive.
    private fun isArchiveStorage(storage: Storage?): Boolean {
        return storage == Storage.ARCHIVE
    }

    // Non-rent adverts get empty text. Null values are removed from the rent month pay map before
    // the delegate reads it, and a null monthly payment from the delegate also gives empty text.
    private fun getRentTerms(advert: AdvertisementV2): String {
        if (advert.rent.not()) {
            return DEFAULT_EMPTY_STRING_VALUE
        }

        val rentMonthPay = advert.rentMonthPay
        val monthPayment = rentTermsDelegate.getMonthPayment(rentMonthPay.toMap().filterNotNullValues())
            ?: return DEFAULT_EMPTY_STRING_VALUE

        return resourceManager.getString(
            R.string.layout_item_adv_rent_terms_payment_month_sum_title_custom_bold_text,
            getRentRoundedPrice(monthPayment)
        )
    }

    // The app-wide currency from AppSettings is used here, not the advert's own currency. toLong
    // drops any fractional part, and a per-month suffix is added after the price.
    private fun getRentRoundedPrice(rentPrice: Number): String {
        return AppUtils.getRoundedPriceWithSymbol(
            resourceManager,
            AppSettings.getCurrency(),
            rentPrice.toLong()
        ) + resourceManager.getString(R.string.layout_item_adv_rent_terms_payment_month_sum)
    }

    // The prolong text is shown only when it is non-empty and the expiry is critical. In every
    // other case the result is empty.
    private fun getOwnAdvertProlongText(advert: AdvertisementV2): String {
        val expireDateText = expirationNoticeTextFactory.getExpirationNoticeText(advert)
        return if (isNeedToHideProlongView(
                expireDateText,
                advert.isExpiryDateCritical()
            )
        ) {
            DEFAULT_EMPTY_STRING_VALUE
        } else {
            expireDateText ?: ""
        }
    }

    private fun isNeedToHideProlongView(
        expireDateText: String?,
        isCriticalExpirationDate: Boolean
    ): Boolean {
        val isNotValuableProlongText = expireDateText.isNullOrEmpty()
        // This flag is true when the expiry is not critical, so the view is hidden when either
        // flag holds.
        val isExpiredSoon = isCriticalExpirationDate.not()
        return isNotValuableProlongText || isExpiredSoon
    }

    // Only LIVE adverts can be critical. The time from now to expireDate, in minutes, must be
    // positive and under the day limit. For example, 1500 minutes is 1 day and counts as critical.
    // A past expiry gives a negative value and does not count, and a null difference gives false.
    private fun AdvertisementV2.isExpiryDateCritical(): Boolean {
        if (storage != Storage.LIVE) return false

        val dateDifference = AppUtils.getDateDifferenceInMinutes(AppUtils.getCurrentTime(), expireDate)
        val daysDifference = dateDifference?.let { TimeUnit.MINUTES.toDays(it) }
        return dateDifference != null && dateDifference > 0 && daysDifference != null && daysDifference < CRITICAL_DAYS_LIMIT
    }
}
