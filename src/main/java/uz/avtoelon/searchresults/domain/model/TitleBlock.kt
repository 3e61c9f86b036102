/*
 * Parcelable value holding a title, subtitle and icon URL for a heading block.
 */
package uz.avtoelon.searchresults.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TitleBlock(
    val title: String,
    val subTitle: String,
    val iconUrl: String,
) : Parcelable
