/*
 * Holds one advert's average-price block as display-ready strings, with its segment and
 * description; being Parcelable, it can be put in a Bundle or Intent.
 */
package uz.avtoelon.advert.details.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AveragePriceComponentData(
    val advertId: Long,
    val title: String,
    val segmentTitle: String,
    val average: String,
    val diffPriceText: String,
    val segment: AveragePriceSegment,
    val segmentCarText: String,
    val photoUrl: String,
    val hasPhoto: Boolean,
    val description: AveragePriceDescriptionViewData
): Parcelable
