/*
 * A vertical LinearLayout that inflates a SwitchCompat with its label and an error TextView
 * beneath it, and offers setters that pass values on to the switch. The error text lives in a
 * field rather than being read back from the view. That lets it be saved in a Bundle next to the
 * superclass state and reapplied through updateErrorState after restore. The label can also come
 * from the labelText XML attribute, which is read once during construction.
 */
package kz.albevo.kolesadesign.post_parameters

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
import kz.albevo.kolesadesign.R

private const val BASE_SAVED_STATE_KEY = "baseSavedState"

private const val ERROR_TEXT_KEY = "errorText"

class ParameterSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val switchView: SwitchCompat
    private val errorTextView: TextView

    /**
     * Source of truth for the error line; updateErrorState derives the TextView's text and
     * visibility from it.
     */
    private var errorText: String? = null

    init {
        inflate(context, R.layout.parameter_switch_view, this)

        orientation = VERTICAL

        switchView = findViewById(R.id.parameter_switch_view_switch)
        errorTextView = findViewById(R.id.parameter_switch_view_error_text)

        // Must run after the findViewById calls, since setLabel writes to switchView.
        setupAttributes(attrs)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        // Superclass state is nested under its own key, so onRestoreInstanceState can unwrap it
        // before handing it back to super.
        bundle.putParcelable(BASE_SAVED_STATE_KEY, super.onSaveInstanceState())
        bundle.putString(ERROR_TEXT_KEY, errorText)

        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state that is not a Bundle is ignored, and errorText keeps its current value.
        val bundle = state as? Bundle ?: return
        super.onRestoreInstanceState(bundle.getParcelable<AbsSavedState>(BASE_SAVED_STATE_KEY))

        errorText = bundle.getString(ERROR_TEXT_KEY)
        updateErrorState()
    }

    fun setLabel(text: String?) {
        switchView.text = text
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

    private fun updateErrorState() {
        // Null, empty and whitespace-only text all hide the error view. While hidden, the view
        // keeps its previous text, which is replaced only when a non-blank value arrives.
        if (errorText.isNullOrBlank()) {
            errorTextView.visibility = View.GONE
        } else {
            errorTextView.text = errorText
            errorTextView.visibility = View.VISIBLE
        }
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // Without an AttributeSet, as when the view is built from code, the label stays unset.
        attrs?.let { attributeSet ->
            val attributes = context.theme.obtainStyledAttributes(
                attributeSet,
                R.styleable.ParameterSwitchView,
                0,
                0
            )

            setLabel(attributes.getString(R.styleable.ParameterSwitchView_labelText))

            // The TypedArray is recycled after its single read and must not be used afterwards.
            attributes.recycle()
        }
    }
}
