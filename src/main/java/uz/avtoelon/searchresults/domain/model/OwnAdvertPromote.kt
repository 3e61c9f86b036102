/*
 * Parcelable data for a promotion card about the user's own advert: texts, image path, price,
 * currency and identifiers.
 */
package uz.avtoelon.searchresults.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Price

@Parcelize
data class OwnAdvertPromote(
    val advertId: Long,
    val categoryId: Long,
    val titleText: String,
    val buttonText: String,
    val imagePath: String,
    val onModerationText: String,
    val description: List<String>,
    val priceCurrency: Long,
    val price: AdvertisementV2Price,
) : Parcelable
