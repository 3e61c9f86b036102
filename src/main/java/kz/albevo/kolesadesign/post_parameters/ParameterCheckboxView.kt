/*
 * Inflates a layout holding a CheckBox and forwards the label, the checked state and the change
 * listener straight to it, keeping no state of its own. The label can come from the labelText XML
 * attribute at construction or later from setLabel.
 */
package kz.albevo.kolesadesign.post_parameters

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import kz.albevo.kolesadesign.R

/**
 * A labelled check box, the check box counterpart of [ParameterSwitchView].
 */
class ParameterCheckboxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val checkBox: CheckBox

    init {
        inflate(context, R.layout.parameter_checkbox_view, this)
        orientation = VERTICAL
        checkBox = findViewById(R.id.parameter_checkbox_view_box)

        // The typed array is recycled right after reading; a missing labelText attribute gives
        // null, which leaves the label empty.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.ParameterCheckboxView, 0, 0)
        setLabel(attributes.getString(R.styleable.ParameterCheckboxView_labelText))
        attributes.recycle()
    }

    fun setLabel(text: String?) {
        checkBox.text = text
    }

    fun setChecked(isChecked: Boolean) {
        checkBox.isChecked = isChecked
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkBox.setOnCheckedChangeListener(listener)
    }
}
