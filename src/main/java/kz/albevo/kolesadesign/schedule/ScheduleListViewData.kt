/*
 * Model for ScheduleListView holding the titles, the switch state, the items and the collapsed-day
 * settings.
 */
package kz.albevo.kolesadesign.schedule

data class ScheduleListViewData(
    val title: String,
    val daySetupTitle: String,
    val daySetupSwitchValue: Boolean = false,
    val scheduleItems: List<ScheduleItemViewData>,
    val collapsedDayLabel: String,
    val collapsedDayCount: Int
)
