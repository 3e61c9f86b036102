/*
 * Parcelable wrapper for the parameter strings listed in an average-price description.
 */
package uz.avtoelon.advert.details.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AveragePriceDescriptionViewData(
    val parameters: List<String>
): Parcelable
