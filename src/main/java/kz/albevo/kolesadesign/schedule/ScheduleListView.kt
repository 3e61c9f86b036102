/*
 * Vertical list with a title, an optional day-setup switch and one clickable row per schedule
 * entry. setData stores the model, passes it to the delegate and renders rows; the switch picks
 * whether the delegate's allDays or weekDays are shown. A row click opens a dialog, and its result
 * comes back through onScheduleChanged, which updates the delegate, re-renders the rows and fires
 * the data-changed callback.
 */
package kz.albevo.kolesadesign.schedule

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.schedule.schedule_picker.ScheduleChangeListener
import kz.albevo.kolesadesign.utils.setTextAndVisibility
import kz.albevo.sdk.util.extension.view.setVisible

class ScheduleListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyle
), ScheduleItemClickListener, ScheduleChangeListener {
    private val title: TextView
    private val daySetupContainer: ViewGroup
    private val daySetupTitle: TextView
    private val daySetupSwitch: SwitchCompat
    private val scheduleItemContainer: ViewGroup
    private val scheduleMainPageDialogRouter: ScheduleDialogRouter = ScheduleDialogRouter()
    private val scheduleDelegate = ScheduleDaysDelegate()

    private var callback: (() -> Unit)? = null

    /**
     * Null until setData runs, so before that the switch listener keeps it null and getValue
     * returns null.
     */
    private var data: ScheduleListViewData? = null

    init {
        inflate(context, R.layout.layout_schedule_list_view, this)
        orientation = VERTICAL
        title = findViewById(R.id.layout_schedule_list_title)
        daySetupContainer = findViewById(R.id.layout_schedule_list_day_setup_container)
        daySetupTitle = findViewById(R.id.layout_schedule_list_day_setup_title)
        daySetupSwitch = findViewById(R.id.layout_schedule_list_day_setup_switch)
        scheduleItemContainer = findViewById(R.id.layout_schedule_list_schedule_container)

        // Registered before setData runs, so assigning isChecked in setData also fires this
        // listener when the value actually changes, which re-renders the rows and invokes the
        // callback.
        daySetupSwitch.setOnCheckedChangeListener { _, isChecked ->
            data = data?.copy(daySetupSwitchValue = isChecked)
            updateSchedule(isChecked)
            callback?.invoke()
        }
    }

    override fun onScheduleItemClicked(data: ScheduleItemViewData) {
        val fragment = scheduleMainPageDialogRouter.createDialogFragment(data)
        // The click is ignored when the context is not itself an AppCompatActivity, for example a
        // ContextWrapper.
        val activity = this.context as? AppCompatActivity ?: return
        val fm = activity.supportFragmentManager ?: return
        with(fragment) {
            onScheduleChangeListener = this@ScheduleListView
            show(fm)
        }
    }

    override fun onScheduleChanged(data: ScheduleItemViewData) {
        scheduleDelegate.onScheduleChanged(data)
        // When no data has been set, the stored switch value defaults to false, so weekDays are
        // shown.
        updateSchedule(this.data?.daySetupSwitchValue ?: false)
        callback?.invoke()
    }

    fun setData(data: ScheduleListViewData) {
        this.data = data
        title.setTextAndVisibility(data.title)
        daySetupContainer.setVisible(data.daySetupTitle.isNotEmpty())
        daySetupTitle.text = data.daySetupTitle
        daySetupSwitch.isChecked = data.daySetupSwitchValue
        // The delegate must receive the data before updateSchedule, because rendering reads the
        // delegate's day lists.
        scheduleDelegate.updateData(data)
        updateSchedule(data.daySetupSwitchValue)
    }

    fun getValue(): ScheduleListViewData? {
        return if (!daySetupSwitch.isChecked) {
            // With the switch off, the first weekDays entry is passed back to the delegate before
            // allDays is read; first() throws if weekDays is empty.
            scheduleDelegate.onScheduleChanged(scheduleDelegate.weekDays.first())
            data?.copy(
                daySetupSwitchValue = daySetupSwitch.isChecked,
                scheduleItems = scheduleDelegate.allDays
            )
        } else {
            data?.copy(
                daySetupSwitchValue = daySetupSwitch.isChecked,
                scheduleItems = scheduleDelegate.allDays
            )
        }
    }

    private fun updateSchedule(isChecked: Boolean) {
        if (isChecked) {
            setupItems(scheduleDelegate.allDays)
        } else setupItems(scheduleDelegate.weekDays)
    }

    /**
     * Every call rebuilds all rows from scratch, and each row reports its clicks to this view.
     */
    private fun setupItems(scheduleItems: List<ScheduleItemViewData>) {
        scheduleItemContainer.removeAllViews()
        scheduleItems.forEach { data ->
            val item = ScheduleItemView(context).apply {
                setData(data)
                setOnScheduleItemClicked(this@ScheduleListView)
            }
            scheduleItemContainer.addView(item)
        }
    }

    /**
     * Only one callback is kept, so a later call replaces the earlier one.
     */
    fun setOnDataChangedCallback(callback: () -> Unit) {
        this.callback = callback
    }
}
