/*
 * Text view that calls a registered listener after every layout pass, once the superclass has laid
 * out, so the callback sees the final size and lines; only one listener is kept, and setting a new
 * one replaces the old.
 */
package kz.albevo.kolesadesign.text_view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class LayoutedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): AppCompatTextView(context, attrs, defStyle) {

    private var onTextViewLayoutListener: OnTextViewLayoutListener? = null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        onTextViewLayoutListener?.onTextViewLayouted(this)
    }

    fun setOnLayoutListener(listener: OnTextViewLayoutListener) {
        this.onTextViewLayoutListener = listener
    }
}
