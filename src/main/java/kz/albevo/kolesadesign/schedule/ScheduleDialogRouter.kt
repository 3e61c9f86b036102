/*
 * Builds a ScheduleDialog whose arguments Bundle holds the row under SCHEDULE_ITEM_KEY, the key
 * that the dialog reads back in onViewCreated.
 */
package kz.albevo.kolesadesign.schedule

import android.os.Bundle
import kz.albevo.kolesadesign.schedule.schedule_picker.SCHEDULE_ITEM_KEY
import kz.albevo.kolesadesign.schedule.schedule_picker.ScheduleDialog

/**
 * Фабрика для создания [ScheduleDialog]
 */
class ScheduleDialogRouter {

    fun createDialogFragment(data: ScheduleItemViewData): ScheduleDialog {
        return ScheduleDialog().apply {
            arguments = Bundle().apply { putParcelable(SCHEDULE_ITEM_KEY, data) }
        }
    }
}
