/*
 * Holds one advertisement as an immutable data class whose generated equals, hashCode and copy
 * cover every constructor property, so changing a field such as isFavorite means making a copy.
 * Parcelize generates the Parcel writing and reading for all those properties, so an instance can
 * be passed in an Android Bundle or Intent.
 */
package kz.albevo.sdk.api.thinclient.domain.models

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.CreditDetail

/**
 * Parcelize writes only primary-constructor properties, so each nested type here must be one it
 * can write; the nullable fields and the false defaults of hasBargain, isOrder and rent go through
 * the parcel too.
 */
@Parcelize
data class AdvertisementV2(
    val id: Long,
    val storage: Storage,
    val catId: Long,
    val sectionId: Long,
    val ownerId: Long,
    val title: String,
    val description: String,
    val descriptionText: String,
    val options: String,
    val region: String,
    val regionList: String,
    val hasDelivery: Boolean,
    val hasBargain: Boolean = false,
    val isOrder: Boolean = false,
    val photosAmount: Long,
    val price: AdvertisementV2Price,
    val currency: Long,
    val color: String,
    val rent: Boolean = false,
    val rentMonthPay: AdvertisementV2RentMonthPay,
    val rentTerms: List<AdvertisementV2RentTerm>,
    val year: Long,
    val run: Long,
    val fuel: String,
    val transm: String,
    val parameters: List<AdvertisementV2Parameter>,
    val phones: Map<String, String>,
    val type: Long,
    val analytics: AdvertisementV2Analytics,
    val commentsAllowedFor: Long,
    val badges: List<String>,
    val photo: AdvertisementV2Photo,
    val photos: List<AdvertisementV2Photo>,
    val viewsCount: Long,
    val updatedAt: String,
    val addDateFormatted: String,
    val addDateFormattedFull: String,
    val briefCreditDetails: List<CreditDetail>,
    val creditDetails: List<CreditDetail>,
    val creditDetailsButtonText: String,
    val isFavorite: Boolean,
    val favoriteAddedDate: Date,
    val expireDate: Date?,
    val source: String,
    val isByOwner: Boolean,
    val isOnBazaar: Boolean,
    val newestBadgeText: String?,
    val greatPrice: Boolean?,
    val hasDiscount: Boolean?,
    val originalPrice: AdvertisementV2Price?,
    val hot: String,
    val up: String
) : Parcelable {

    companion object {
        /**
         * Being const, this value is inlined at each place that uses it.
         */
        const val NO_VALUE = -1L
    }
}
