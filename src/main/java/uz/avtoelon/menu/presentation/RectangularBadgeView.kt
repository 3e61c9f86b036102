/*
 * Text view badge whose text, text color and rounded rectangle background are all set at runtime
 * from strings.
 */
package uz.avtoelon.menu.presentation

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class RectangularBadgeView : AppCompatTextView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle)

    /**
     * Color.parseColor throws IllegalArgumentException on an unrecognised string, so both hex
     * arguments must be valid colors such as "#FF0000".
     */
    fun initBadgeView(textHexColor: String, backgroundHexColor: String, text: String) {
        val textColor = Color.parseColor(textHexColor)
        val backgroundParsedColor = Color.parseColor(backgroundHexColor)

        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        // The radius is in dp and is scaled by the system display density, so 4 at density 2.0
        // gives an 8 px corner.
        shape.setCornerRadius(TOP_BADGE_BACKGROUND_CORNER_RADIUS *
            Resources.getSystem().displayMetrics.density)
        shape.setColor(backgroundParsedColor)
        background = shape
        setTextColor(textColor)
        setText(text)
    }

}
