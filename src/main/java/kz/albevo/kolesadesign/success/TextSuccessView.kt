/*
 * Inflates layout_success_view into itself at construction and holds its text view, whose text
 * setText replaces.
 */
package kz.albevo.kolesadesign.success

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import kz.albevo.kolesadesign.R

/**
 * A success mark with a line of text under it.
 */
class TextSuccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textView: TextView

    init {
        inflate(context, R.layout.layout_success_view, this)
        // Must follow inflate, which adds the layout's children to this view.
        textView = findViewById(R.id.layout_success_view_text)
    }

    fun setText(text: String) {
        textView.text = text
    }
}
