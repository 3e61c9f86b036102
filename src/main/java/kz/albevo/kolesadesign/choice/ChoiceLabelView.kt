package kz.albevo.kolesadesign.choice

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatRadioButton
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.utils.setTextSizeDimen

/**
 * One radio choice of a [ChoicesWidget]. A tap does not change the checked state by itself: it is
 * passed to the click listener, which decides.
 */
class ChoiceLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    init {
        setButtonDrawable(R.drawable.bg_layout_choice_label_view_radio_btn)
    }

    fun setLabelText(text: CharSequence, @DimenRes textSizeId: Int) {
        this.text = text
        setTextSizeDimen(textSizeId)
    }

    override fun performClick(): Boolean {
        return callOnClick()
    }
}
