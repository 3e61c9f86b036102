/*
 * Reads a parcelled schedule row from the fragment arguments, binds it into the dialog layout and
 * keeps an edited copy in data. Each edit, whether the day-off switch or a time chosen in a
 * TimePickerDialog, replaces data with a copy and rebinds both time texts. Save validates the
 * copy, reports it to onScheduleChangeListener and dismisses, while close only dismisses.
 */
package kz.albevo.kolesadesign.schedule.schedule_picker

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.schedule.ScheduleItemViewData

internal const val SCHEDULE_ITEM_KEY = "schedule_item"

private const val MINUTES_IN_HOUR = 60

/**
 * Edits the hours of one schedule row: opening and closing time and the day-off switch. Save
 * reports the edited row, unless the closing time is not after the opening time.
 */
class ScheduleDialog : DialogFragment() {

    /**
     * Held only in memory; after the fragment is recreated it is null until set again, and Save
     * then reports nothing.
     */
    var onScheduleChangeListener: ScheduleChangeListener? = null

    private lateinit var data: ScheduleItemViewData

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_schedule_main_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the arguments hold no row under this key.
        data = requireArguments().getParcelable(SCHEDULE_ITEM_KEY)!!
        val startTimeView = view.findViewById<TextView>(R.id.dialog_schedule_main_page_start_time)
        val endTimeView = view.findViewById<TextView>(R.id.dialog_schedule_main_page_end_time)
        val dayOffSwitch = view.findViewById<SwitchCompat>(R.id.dialog_schedule_main_page_switch)

        view.findViewById<TextView>(R.id.dialog_schedule_main_page_title).text = data.label
        view.findViewById<View>(R.id.dialog_schedule_main_page_switch_title).visibility =
            if (data.isDayOffToggleVisible) View.VISIBLE else View.GONE
        dayOffSwitch.visibility = if (data.isDayOffToggleVisible) View.VISIBLE else View.GONE
        dayOffSwitch.isChecked = data.isDayOff

        // Defined locally so the listeners below can share it. It reads the current data each time
        // and disables both time fields while the day is off.
        fun bindTimes() {
            startTimeView.text = getString(R.string.dialog_schedule_main_page_from_time_format, data.startTime)
            endTimeView.text = getString(R.string.dialog_schedule_main_page_till_time_format, data.endTime)
            startTimeView.isEnabled = !data.isDayOff
            endTimeView.isEnabled = !data.isDayOff
        }
        bindTimes()

        dayOffSwitch.setOnCheckedChangeListener { _, isChecked ->
            data = data.copy(isDayOff = isChecked)
            bindTimes()
        }
        startTimeView.setOnClickListener {
            pickTime(data.startMinutes) { data = data.copy(startMinutes = it); bindTimes() }
        }
        endTimeView.setOnClickListener {
            pickTime(data.endMinutes) { data = data.copy(endMinutes = it); bindTimes() }
        }
        view.findViewById<View>(R.id.dialog_schedule_main_page_close).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.dialog_schedule_main_page_save).setOnClickListener {
            // Times are minutes since midnight, so 09:00 to 18:00 (540 to 1080) passes. Equal
            // times, or 22:00 to 02:00 (1320 to 120), are rejected. A day off skips the check.
            if (!data.isDayOff && data.endMinutes <= data.startMinutes) {
                Toast.makeText(requireContext(), R.string.dialog_schedule_reel_picker_time_error, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            onScheduleChangeListener?.onScheduleChanged(data)
            dismiss()
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, ScheduleDialog::class.java.simpleName)
    }

    /**
     * Splits minutes into the picker's starting hour and minute (570 gives 9 and 30), then joins
     * the picked pair back the same way. The true flag selects 24-hour mode.
     */
    private fun pickTime(minutes: Int, onPicked: (Int) -> Unit) {
        TimePickerDialog(
            requireContext(),
            { _, hour, minute -> onPicked(hour * MINUTES_IN_HOUR + minute) },
            minutes / MINUTES_IN_HOUR,
            minutes % MINUTES_IN_HOUR,
            true
        ).show()
    }
}
