/*
 * Receives the bound row data when a ScheduleItemView is tapped.
 */
package kz.albevo.kolesadesign.schedule

interface ScheduleItemClickListener {
    fun onScheduleItemClicked(data: ScheduleItemViewData)
}
