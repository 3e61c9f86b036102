/*
 * Groups the year parameter's periods into view data. Each year is marked selected when it equals
 * the selected value as a string, and a period is expanded when any of its years is selected.
 */
package uz.avtoelon.postv3.presentation.mapper

import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterYear
import uz.avtoelon.postv3.domain.model.parameter.asString
import uz.avtoelon.postv3.presentation.screen.year.model.PostYearPeriodViewData
import uz.avtoelon.postv3.presentation.screen.year.model.PostYearViewData

class PostYearPeriodViewDataMapper {

    fun map(value: PostParameterYear): List<PostYearPeriodViewData> {
        return value.items.map { item ->
            var isExpandedPeriod = false
            // The year mapping runs eagerly and sets isExpandedPeriod before the period view data
            // is built. Once a year matches, the flag stays true. For example, with selected value
            // "2015", a period with years 2014 and 2015 is expanded and only 2015 is marked.
            val years = item.years.map { year ->
                val isSelected = isSelected(value, year)
                if (isSelected) {
                    isExpandedPeriod = isSelected
                }
                mapYear(year, isSelected)
            }
            PostYearPeriodViewData(
                title = item.title,
                isExpanded = isExpandedPeriod,
                yearsViewData = years,
                postParameter = value
            )
        }
    }

    private fun mapYear(year: String, isSelected: Boolean): PostYearViewData {
        return PostYearViewData(
            year = year,
            isSelected = isSelected
        )
    }

    private fun isSelected(parameter: PostParameter, item: String): Boolean {
        return item == parameter.selectedValue.asString()
    }
}
