/*
 * Keeps the button's background in step with its enabled state. The init block sets the background
 * once, and every later setEnabled call sets it again, choosing the enabled or the disabled blue
 * drawable.
 */
package kz.albevo.kolesadesign.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import kz.albevo.kolesadesign.R

/**
 * A blue button with white text whose background turns grey-blue while it is disabled.
 */
class RaisedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        setTextColor(ContextCompat.getColor(context, R.color.white))
        bindBackground()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Runs after super, so bindBackground reads the new isEnabled value.
        bindBackground()
    }

    private fun bindBackground() {
        setBackgroundResource(
            if (isEnabled) R.drawable.bg_raised_button_blue_enabled else R.drawable.bg_raised_button_blue_disabled
        )
    }
}
