/*
 * Adjusts a Material TextInputLayout in two ways. Any drawable state change, such as gaining
 * focus, clears the error. Each setError call swaps the EditText background between a focused
 * drawable and a not-valid drawable.
 */
package uz.torvilio.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import uz.torvilio.R

class FeedbackProPhoneInputLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Assigning null goes through the overridden setError, which puts the focused background
        // back.
        error = null
    }

    override fun setError(error: CharSequence?) {
        super.setError(error)
        // Drops the left padding of the container that holds the error text
        findViewById<TextView>(R.id.textinput_error)?.parent?.parent?.let {
            if (it is ViewGroup) {
                it.setPadding(0, it.paddingTop, it.paddingRight, it.paddingBottom)
            }
        }
        clearEditTextColorFilter(error)
    }

    private fun clearEditTextColorFilter(error: CharSequence?) {
        editText?.let {
            // The colour filter is cleared first and then the background is replaced. A null error
            // gives bg_edit_text_focused, and any non-null message gives bg_edit_text_not_valid.
            it.background.clearColorFilter()
            it.background = if (error == null) {
                ContextCompat.getDrawable(it.context, R.drawable.bg_edit_text_focused)
            } else {
                ContextCompat.getDrawable(it.context, R.drawable.bg_edit_text_not_valid)
            }
        }
    }
}
