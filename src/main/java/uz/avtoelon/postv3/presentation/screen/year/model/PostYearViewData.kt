/*
 * One year entry; markSelected sets isSelected in place.
 */
package uz.avtoelon.postv3.presentation.screen.year.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PostYearViewData(
    val year: String,
    var isSelected: Boolean = false,
) : Parcelable
