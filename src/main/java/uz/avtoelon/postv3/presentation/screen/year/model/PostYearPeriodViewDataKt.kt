/*
 * Across all periods, selects each year whose string equals clickYear and clears every other year,
 * changing the entries in place.
 */
@file:JvmName("PostYearPeriodViewDataKt")

package uz.avtoelon.postv3.presentation.screen.year.model

fun List<PostYearPeriodViewData>.markSelected(clickYear: String) {
    forEach { period ->
        period.yearsViewData.forEach { year ->
            year.isSelected = (year.year == clickYear)
        }
    }
}
