/*
 * Parcelable data for one year period: its title, expanded flag, year entries and post parameter.
 * Data-class equality compares all four.
 */
package uz.avtoelon.postv3.presentation.screen.year.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import uz.avtoelon.postv3.domain.model.parameter.PostParameter

@Parcelize
data class PostYearPeriodViewData(
    val title: String,
    val isExpanded: Boolean,
    val yearsViewData: List<PostYearViewData>,
    val postParameter: PostParameter,
) : Parcelable
