/*
 * Inflates its layout into itself, keeps the callback, icon state and label between setData calls,
 * and routes taps on the whole row and on the clear icon to the stored callback. setData is where
 * visibility is synced: the arrow and the clear icon never show together, and the label shows only
 * in the ArrowWithLabel state. Until setData first passes a callback, it is null and taps do
 * nothing.
 */
package kz.albevo.kolesadesign.lists_items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.utils.setTextAndVisibility
import kz.albevo.sdk.util.extension.view.inflateToRoot
import kz.albevo.sdk.util.extension.view.setVisible

/**
 * A title with the chosen value under it, and on the right an arrow, an arrow with a label, or a
 * clear icon. Each setData argument left out keeps its current value.
 */
class VerticalTitleValueArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun onViewClick()
        fun onClearClick()
    }

    sealed class IconState {
        object Arrow : IconState()
        object ArrowWithLabel : IconState()
        object Clear : IconState()
    }

    private val titleView: TextView
    private val valueView: TextView
    private val buttonLabelView: TextView
    private val arrowView: View
    private val clearView: View

    /**
     * The click lambdas read this field at tap time, so replacing it through setData needs no
     * re-registration of listeners.
     */
    private var callback: Callback? = null
    private var iconState: IconState = IconState.Arrow
    private var buttonLabel: String? = null

    init {
        inflateToRoot(R.layout.layout_vertical_title_value_arrow_view)
        titleView = findViewById(R.id.layout_vertical_title_value_arrow_title)
        valueView = findViewById(R.id.layout_vertical_title_value_arrow_value)
        buttonLabelView = findViewById(R.id.layout_vertical_title_value_arrow_button_label)
        arrowView = findViewById(R.id.layout_vertical_title_value_arrow_icon)
        clearView = findViewById(R.id.layout_vertical_title_value_clear_icon)
        setOnClickListener { callback?.onViewClick() }
        clearView.setOnClickListener { callback?.onClearClick() }
    }

    /**
     * Defaults are read from the current views and fields at call time, so setData(value = "x")
     * keeps the title, icon state, label and callback. Passing null explicitly clears that field
     * instead.
     */
    fun setData(
        title: String? = titleView.text?.toString(),
        value: String? = valueView.text?.toString(),
        iconState: IconState = this.iconState,
        buttonLabel: String? = this.buttonLabel,
        callback: Callback? = this.callback
    ) {
        titleView.text = title
        valueView.setTextAndVisibility(value)
        this.iconState = iconState
        this.buttonLabel = buttonLabel
        this.callback = callback
        arrowView.setVisible(iconState != IconState.Clear)
        clearView.setVisible(iconState == IconState.Clear)
        // The label stays stored in buttonLabel while hidden, so switching back to ArrowWithLabel
        // later shows it again without passing it.
        if (iconState == IconState.ArrowWithLabel) {
            buttonLabelView.setTextAndVisibility(buttonLabel)
        } else {
            buttonLabelView.setVisible(false)
        }
    }
}
