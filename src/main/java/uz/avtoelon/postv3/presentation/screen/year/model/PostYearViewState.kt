/*
 * The year screen's states: loading, a list of year periods, or failure. All three can be written
 * to a Parcel.
 */
package uz.avtoelon.postv3.presentation.screen.year.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PostYearViewState : Parcelable {

    @Parcelize
    object Loading : PostYearViewState()

    @Parcelize
    data class YearPeriods(val items: List<PostYearPeriodViewData>) : PostYearViewState()

    @Parcelize
    object Failed : PostYearViewState()
}
