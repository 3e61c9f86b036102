/*
 * Converts an Advertisement into the flat PhotoListItemData used by a photo list item, reading
 * nearly every field from its nullable advertisementV2. Each private getter falls back to a fixed
 * default when advertisementV2 or the field is null: an empty string, a zero id, an empty list,
 * Storage.UNKNOWN or false. Missing data therefore never stops the mapping. The price depends on
 * global currency settings, the year depends on a string resource, and the badge comes from the
 * paid package icon provider.
 */
package uz.avtoelon.advertlist.retention.data

import androidx.annotation.DrawableRes
import javax.inject.Inject
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Parameter
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.advertlist.retention.domain.AdvertisementToPhotoListItemMapper
import uz.avtoelon.advertlist.retention.domain.model.PhotoListItemData
import uz.avtoelon.payment.domain.PaidPackageIconProvider
import uz.avtoelon.util.AppUtils

private const val EMPTY_STRING = ""
/**
 * A zero id stands for a missing advertisementV2 or a missing id. Callers cannot tell a zero from
 * either of these cases.
 */
private const val NO_OWNER_ID = 0L
private const val NO_ADVERT_ID = 0L

internal class DefaultAdvertisementToPhotoListItemMapper @Inject constructor(
    private val resourceManager: ResourceManager,
    private val paidPackageIconProvider: PaidPackageIconProvider,
) : AdvertisementToPhotoListItemMapper {

    /**
     * The original Advertisement is passed through unchanged next to the derived fields, and
     * searchId is copied as given.
     */
    override fun map(advertisement: Advertisement, searchId: String): PhotoListItemData {
        return PhotoListItemData(
            photoUrl = getMainPhotoUrl(advertisement),
            advertId = getAdvertId(advertisement),
            ownerId = getOwnerId(advertisement),
            storageId = getStorageId(advertisement),
            price = getPrice(advertisement),
            title = getTitle(advertisement),
            subTitle = getSubTitle(advertisement),
            parameters = getParameters(advertisement),
            restPhotoUrls = getRestPhotoUrl(advertisement),
            isFavorite = getIsFavorite(advertisement),
            advertisement = advertisement,
            badgeResId = getBadgeResId(advertisement),
            searchId = searchId
        )
    }

    /**
     * Only the first badge is turned into an icon. An empty or missing badge list gives null.
     */
    @DrawableRes
    private fun getBadgeResId(advertisement: Advertisement): Int? =
        advertisement.advertisementV2?.badges?.firstOrNull()?.let { paidPackageIconProvider.getPaidPackageIcon(it) }

    private fun getStorageId(advertisement: Advertisement): Storage = advertisement.advertisementV2?.storage ?: Storage.UNKNOWN

    private fun getAdvertId(advertisement: Advertisement): Long = advertisement.advertisementV2?.id ?: NO_ADVERT_ID

    private fun getOwnerId(advertisement: Advertisement): Long = advertisement.advertisementV2?.ownerId ?: NO_OWNER_ID

    private fun getTitle(advertisement: Advertisement): String = advertisement.advertisementV2?.title ?: EMPTY_STRING

    /**
     * City and year are always joined by one space, even when either is empty. For example, region
     * "X" with no year gives "X " with a trailing space.
     */
    private fun getSubTitle(advertisement: Advertisement): String = "${getCity(advertisement)} ${getYear(advertisement)}"

    private fun getCity(advertisement: Advertisement): String = advertisement.advertisementV2?.region ?: EMPTY_STRING

    private fun getYear(advertisement: Advertisement): String {
        val year = advertisement.advertisementV2?.year
        // The label follows the year with no separator, so 2015 becomes "2015" plus the label. A
        // null year gives an empty string.
        return year?.let { "$it${getYearLabel()}" } ?: EMPTY_STRING
    }

    private fun getYearLabel(): String = resourceManager.getString(R.string.hardcoded_year)

    private fun getMainPhotoUrl(advertisement: Advertisement): String = advertisement.advertisementV2?.photo?.path ?: EMPTY_STRING

    /**
     * Maps every entry of photos to its path, separately from the main photo field.
     */
    private fun getRestPhotoUrl(advertisement: Advertisement): List<String> = advertisement.advertisementV2?.photos?.map { it.path } ?: emptyList()

    private fun getParameters(advertisement: Advertisement): List<AdvertisementV2Parameter> = advertisement.advertisementV2?.parameters ?: emptyList()

    /**
     * Price text is built only when AppUtils reports that a price is available, and is otherwise
     * empty. The currency is read from AppSettings again on every call.
     */
    private fun getPrice(advertisement: Advertisement): String {
        val currency: String = AppSettings.getCurrency()
        return when (AppUtils.isAdvertisementPriceAvailable(advertisement)) {
            true -> AppUtils.getRoundedPriceWithSymbol(advertisement, currency, resourceManager)
            false -> EMPTY_STRING
        }
    }

    private fun getIsFavorite(advertisement: Advertisement): Boolean = advertisement.advertisementV2?.isFavorite ?: false
}
