/*
 * Splits minYear to maxYear into periods of up to a decade, newest first, and each period lists
 * its years newest first. getYearPeriods cuts the boundaries, getPeriod turns each into a "from —
 * to" item, and getRangeBetweenYears steps the shared Calendar fields to list the years.
 */
package uz.avtoelon.postv3.hardcoded

import java.util.Calendar
import uz.avtoelon.postv3.domain.model.parameter.PostParameterYearPeriodItem

class PostHardcodedYearPeriodsGeneration {

    private val fromYearCalendar: Calendar = Calendar.getInstance()
    private val toYearCalendar: Calendar = Calendar.getInstance()

    fun getYearPeriods(
        minYear: Int,
        maxYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    ): List<PostParameterYearPeriodItem> {
        val items = mutableListOf<PostParameterYearPeriodItem>()

        var fromYear: Int
        // The first period runs from minYear to the next year ending in 9, e.g. 1985 gives 1985 —
        // 1989.
        var toYear = calculateFirstToYear(minYear)
        items.add(getPeriod(minYear, toYear))
        fromYear = toYear + 1
        toYear += PERIOD_STEP
        // Handles a maximum inside the second decade: with minYear 1985 and maxYear 1995 this adds
        // 1990 — 1995, and the loop never runs.
        if (toYear > maxYear && fromYear <= maxYear) {
            items.add(getPeriod(fromYear, maxYear))
        }

        while (toYear <= maxYear) {
            val difference = maxYear - toYear
            // A leftover of 1 to 4 years stretches this period, e.g. 2010 — 2022. A leftover of 5
            // to 9 years gets its own period, so maxYear 2024 yields 2010 — 2019 and 2020 — 2024.
            if (difference in LEFT_RANGE) {
                // Stretch the last period up to maxYear
                toYear += difference
            } else if (difference in RIGHT_RANGE) {
                items.add(getPeriod(fromYear, toYear))
                fromYear += PERIOD_STEP
                toYear += difference
            }
            items.add(getPeriod(fromYear, toYear))
            fromYear += PERIOD_STEP
            toYear += PERIOD_STEP
        }
        return items.asReversed()
    }

    private fun calculateFirstToYear(minYear: Int): Int {
        var toYear = minYear
        while (toYear % 10 != 9) {
            toYear++
        }
        return toYear
    }

    private fun getPeriod(fromYear: Int, toYear: Int): PostParameterYearPeriodItem {
        val rangeAsDesc = getRangeBetweenYears(fromYear, toYear).asReversed()
        return PostParameterYearPeriodItem(
            getPeriodTitle(fromYear, toYear),
            rangeAsDesc
        )
    }

    private fun getPeriodTitle(fromYear: Int, toYear: Int): String {
        return "$fromYear — $toYear"
    }

    private fun getRangeBetweenYears(fromYear: Int, toYear: Int): List<String> {
        val years = mutableListOf<String>()

        // Both Calendar fields are reused across calls, so YEAR is reset here before walking up to
        // and including toYear.
        fromYearCalendar.set(Calendar.YEAR, fromYear)
        toYearCalendar.set(Calendar.YEAR, toYear)

        var year: Int
        while (!fromYearCalendar.after(toYearCalendar)) {
            year = fromYearCalendar.get(Calendar.YEAR)
            years.add(year.toString())
            fromYearCalendar.add(Calendar.YEAR, 1)
        }

        return years
    }
}


private const val PERIOD_STEP = 10

private val LEFT_RANGE = 1..4

private val RIGHT_RANGE = 5..9
