/*
 * A vertical compound view that inflates a layout holding a switch and an error line, passes
 * label, checked state and listener calls straight to the switch, and shows the error line only
 * when its text is not blank. The error text lives in a field rather than only in the TextView, so
 * it can be saved. onSaveInstanceState packs the superclass state and that text into a Bundle, and
 * onRestoreInstanceState unpacks both and reapplies visibility through updateErrorState. The label
 * can also be set from the ParameterSwitchView styleable attribute when the view is inflated from
 * XML.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.AbsSavedState
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import uz.torvilio.R

/**
 * Both keys are shared by the save and restore methods, so renaming one side alone would lose the
 * stored value.
 */
private const val BASE_SAVED_STATE_KEY = "baseSavedState"
private const val ERROR_TEXT_KEY = "errorText"

class ParameterSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val switchView: SwitchCompat
    private val errorTextView: TextView

    /**
     * This field is the source of truth for the error. The TextView only displays it, and this
     * value is what gets saved and restored.
     */
    private var errorText: String? = null

    init {
        inflate(context, R.layout.layout_parameter_switch_view, this)
        orientation = VERTICAL

        switchView = findViewById(R.id.parameter_switch_view_switch)
        errorTextView = findViewById(R.id.parameter_switch_view_error_text)

        // This must run after the lookups above, because setLabel writes to switchView.
        setupAttributes(attrs)
    }

    /**
     * This returns a plain Bundle instead of a SavedState subclass, with the superclass state
     * nested inside it under its own key.
     */
    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable(BASE_SAVED_STATE_KEY, super.onSaveInstanceState())
            putString(ERROR_TEXT_KEY, errorText)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? Bundle)?.let {
            super.onRestoreInstanceState(it.getParcelable<AbsSavedState>(BASE_SAVED_STATE_KEY))
            errorText = it.getString(ERROR_TEXT_KEY)
            updateErrorState()
        }
    }

    fun setLabel(text: String?) {
        switchView.text = text
    }

    fun setChecked(isChecked: Boolean) {
        switchView.isChecked = isChecked
    }

    fun getIsChecked(): Boolean = switchView.isChecked

    /**
     * Passing null or a blank string hides the error line.
     */
    fun setErrorText(errorText: String?) {
        this.errorText = errorText
        updateErrorState()
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        switchView.setOnCheckedChangeListener(listener)
    }

    private fun updateErrorState() {
        // Whitespace-only text such as "  " counts as no error. When hidden, the old text stays in
        // the TextView, but it is not visible.
        if (errorText.isNullOrBlank()) {
            errorTextView.visibility = GONE
        } else {
            errorTextView.text = errorText
            errorTextView.visibility = VISIBLE
        }
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // Views created in code without attributes keep no label until setLabel is called.
        if (attrs == null) return
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ParameterSwitchView,
            0,
            0
        )

        setLabel(typedArray.getString(R.styleable.ParameterSwitchView_parameter_switch_view_label))

        // The TypedArray must be recycled once the label has been read.
        typedArray.recycle()
    }

}
