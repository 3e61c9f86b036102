/*
 * A titled compound view that wraps a SelectListChoicesWidget and passes its choice changes on to
 * one outside listener. The init block inflates the layout, binds the title and the widget,
 * registers this view as the widget's listener, and then reads the title from XML attributes.
 * Callers push choices down through setChoiceViewData and read the current pick back through
 * getSelectedItem.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.selectlist

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import uz.avtoelon.R

class SelectListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SelectListListener {

    private var selectListListener: SelectListListener? = null

    private val title: TextView
    private val selectListChoicesWidget: SelectListChoicesWidget

    init {
        inflate(context, R.layout.layout_post_select_list_view, this)

        title = findViewById(R.id.layout_post_select_list_view_title)
        selectListChoicesWidget = findViewById(R.id.layout_post_select_list_view_options_container)
        // Registering this view lets onChoiceChanged forward the widget's events; while no outside
        // listener is set, those events are dropped silently.
        selectListChoicesWidget.setSelectListListener(this)

        setupAttributes(attrs)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // After detach no choice change reaches the old listener, so setSelectListListener has to
        // be called again if the view is reattached.
        selectListListener = null
    }

    override fun onChoiceChanged(selectedItem: SelectListItem) {
        selectListListener?.onChoiceChanged(selectedItem)
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    fun setChoiceViewData(data: SelectListViewData) {
        selectListChoicesWidget.setChoiceViewData(data)
    }

    fun getSelectedItem(): SelectListItem? = selectListChoicesWidget.getSelectedItem()

    private fun setupAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs,
            kz.albevo.kolesadesign.R.styleable.SelectView,
            0,
            0
        ).apply {
            title.text = getString(kz.albevo.kolesadesign.R.styleable.SelectView_title)
            recycle()
        }
    }

    fun setSelectListListener(listener: SelectListListener) {
        selectListListener = listener
    }
}
