/*
 * A labelled switch row with an optional error line beneath it, built by inflating a layout into
 * this vertical LinearLayout. Callers use setters for the label, checked state, listener and error
 * text. The error text is also kept in a field so it can be saved and restored with the instance
 * state, and updateErrorState mirrors that field onto the text view.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.AbsSavedState
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import uz.avtoelon.R

class ParameterSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val switchView: SwitchCompat
    private val errorTextView: TextView

    /**
     * The text view's content is not what gets saved; this field is the source that
     * onSaveInstanceState writes and updateErrorState shows.
     */
    private var errorText: String? = null

    /**
     * Inflation must come before the findViewById lookups, since the child views only exist once
     * the layout is attached to this group. setupAttributes then writes the XML label into the
     * switch already found.
     */
    init {
        inflate(context, R.layout.layout_parameter_switch_view, this)
        orientation = VERTICAL

        switchView = findViewById(R.id.parameter_switch_view_switch)
        errorTextView = findViewById(R.id.parameter_switch_view_error_text)
        setupAttributes(attrs)
    }

    /**
     * Wraps the parent's state in a Bundle next to the error text, under the same keys that
     * onRestoreInstanceState reads.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable(BASE_SAVED_STATE_KEY, super.onSaveInstanceState())
        bundle.putString(ERROR_TEXT_KEY, errorText)
        return bundle
    }

    /**
     * Only a Bundle is unpacked: the parent's state goes back to LinearLayout, and the saved error
     * text is shown again.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable<AbsSavedState>(BASE_SAVED_STATE_KEY))
            errorText = state.getString(ERROR_TEXT_KEY)
            updateErrorState()
        }
    }

    fun setLabel(label: String?) {
        switchView.text = label
    }

    fun setChecked(isChecked: Boolean) {
        switchView.isChecked = isChecked
    }

    fun getIsChecked(): Boolean {
        return switchView.isChecked
    }

    fun setErrorText(errorText: String?) {
        this.errorText = errorText
        updateErrorState()
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        switchView.setOnCheckedChangeListener(listener)
    }

    /**
     * A null, empty or whitespace-only error hides the line with GONE, so it takes no space. The
     * old text stays in the view while hidden.
     */
    private fun updateErrorState() {
        if (errorText.isNullOrBlank()) {
            errorTextView.visibility = View.GONE
        } else {
            errorTextView.text = errorText
            errorTextView.visibility = View.VISIBLE
        }
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // A view created from code passes no attributes, so no label is set here.
        if (attrs == null) return
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ParameterSwitchView, 0, 0
        )
        setLabel(typedArray.getString(R.styleable.ParameterSwitchView_labelText))
        typedArray.recycle()
    }
}

private const val BASE_SAVED_STATE_KEY = "baseSavedState"
private const val ERROR_TEXT_KEY = "errorText"
