/*
 * Receives the edited row when a ScheduleDialog save passes its time check.
 */
package kz.albevo.kolesadesign.schedule.schedule_picker

import kz.albevo.kolesadesign.schedule.ScheduleItemViewData

interface ScheduleChangeListener {
    fun onScheduleChanged(data: ScheduleItemViewData)
}
