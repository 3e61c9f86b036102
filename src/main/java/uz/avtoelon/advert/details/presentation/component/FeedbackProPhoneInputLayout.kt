/*
 * A phone input field whose error clears on every drawable state change, such as focus or press.
 * Each setError call, including that clearing, removes the left padding of the error row and swaps
 * the edit text's background between a valid drawable and an invalid one.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.R
import com.google.android.material.textfield.TextInputLayout

class FeedbackProPhoneInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Assigning error goes through the setError override below, so clearing the error also
        // restores the valid background.
        error = null
    }

    override fun setError(error: CharSequence?) {
        super.setError(error)
        // R here is the Material library's R, so textinput_error is the library's own error text
        // id; its grandparent is the view that gets padded.
        findViewById<TextView>(R.id.textinput_error)?.parent?.parent?.let {
            if (it is ViewGroup) {
                it.setPadding(0, it.paddingTop, it.paddingRight, it.paddingBottom)
            }
        }
        clearEditTextColorFilter(error)
    }

    private fun clearEditTextColorFilter(error: CharSequence?) {
        editText?.also {
            // The color filter is cleared before the background is replaced, based on whether an
            // error is present.
            it.background.clearColorFilter()
            it.background = if (error == null) {
                ContextCompat.getDrawable(it.context, uz.avtoelon.R.drawable.bg_edit_text_focused)
            } else {
                ContextCompat.getDrawable(it.context, uz.avtoelon.R.drawable.bg_edit_text_not_valid)
            }
        }
    }
}
