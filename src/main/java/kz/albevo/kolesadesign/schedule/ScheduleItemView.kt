/*
 * Inflates a two-text layout and binds a schedule row into it, keeping the row so that a tap can
 * hand it to the listener. The value text shows a day-off string when isDayOff is set, and the
 * row's strValue otherwise.
 */
package kz.albevo.kolesadesign.schedule

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import kz.albevo.kolesadesign.R

/**
 * One row of a schedule: the day label and its hours, or the day-off text.
 */
class ScheduleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val valueView: TextView
    private var data: ScheduleItemViewData? = null

    init {
        inflate(context, R.layout.layout_schedule_item_view, this)
        titleView = findViewById(R.id.layout_schedule_item_view_title)
        valueView = findViewById(R.id.layout_schedule_item_view_value)
    }

    fun setData(data: ScheduleItemViewData) {
        this.data = data
        titleView.text = data.label
        valueView.text = if (data.isDayOff) context.getString(R.string.schedule_item_view_day_off) else data.strValue
    }

    fun setOnScheduleItemClicked(listener: ScheduleItemClickListener) {
        // A tap before setData finds data null and is ignored; after setData, the most recently
        // bound row is passed.
        setOnClickListener { data?.let(listener::onScheduleItemClicked) }
    }
}
