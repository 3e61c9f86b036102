package kz.albevo.kolesadesign.schedule

/**
 * Id of the row that stands for the collapsed days while days are not set up one by one.
 */
private const val COLLAPSED_DAYS_ID = -1

/**
 * Keeps every day of a schedule and the short form of it: the first collapsedDayCount days as
 * one row under collapsedDayLabel, then the remaining days. A change to that row applies to each
 * collapsed day.
 */
class ScheduleDaysDelegate {

    var allDays: List<ScheduleItemViewData> = emptyList()
        private set

    val weekDays: List<ScheduleItemViewData>
        get() {
            val firstDay = allDays.firstOrNull() ?: return emptyList()
            val collapsedDay = firstDay.copy(id = COLLAPSED_DAYS_ID, label = collapsedDayLabel)
            return listOf(collapsedDay) + allDays.drop(collapsedDayCount)
        }

    private var collapsedDayLabel = ""
    private var collapsedDayCount = 0

    fun updateData(data: ScheduleListViewData) {
        allDays = data.scheduleItems
        collapsedDayLabel = data.collapsedDayLabel
        collapsedDayCount = data.collapsedDayCount
    }

    fun onScheduleChanged(data: ScheduleItemViewData) {
        allDays = allDays.mapIndexed { index, day ->
            val isChanged = if (data.id == COLLAPSED_DAYS_ID) index < collapsedDayCount else day.id == data.id
            if (isChanged) {
                day.copy(startMinutes = data.startMinutes, endMinutes = data.endMinutes, isDayOff = data.isDayOff)
            } else {
                day
            }
        }
    }
}
