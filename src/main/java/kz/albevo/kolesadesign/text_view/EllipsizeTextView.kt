/*
 * Shows a text cut to maxLines lines, its end replaced by a clickable show-more suffix.
 * setEllipsizeText stores the text and listener and registers a one-shot pre-draw callback; when
 * it fires the view has its width, and updateText lays the text out with a StaticLayout, cuts it
 * and adds the styled span. A tap on the span calls the listener and sets isExpanded, after which
 * updateText keeps the full text; setMaxLines puts the stored text back as is.
 */
package kz.albevo.kolesadesign.text_view

import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatTextView

import kz.albevo.kolesadesign.R

class EllipsizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Full text as passed in; null until setEllipsizeText is called, and updateText does nothing
     * while it is null.
     */
    private var originalText: CharSequence? = null
    private var listener: EllipsizeTextViewListener? = null
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private val showMoreText: CharSequence = resources.getText(R.string.show_more_ellipsize_text)
    private var isExpanded = false

    override fun setMaxLines(maxLines: Int) {
        super.setMaxLines(maxLines)
        setText(originalText)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending pre-draw pass so it does not outlive the window. The listener stays for
        // a view that is attached again.
        preDrawListener?.let { viewTreeObserver.removeOnPreDrawListener(it) }
    }

    fun setEllipsizeText(text: CharSequence, listener: EllipsizeTextViewListener) {
        this.listener = listener
        originalText = text

        // Waits for the next pre-draw, when width is known; removing itself first makes the
        // truncation run once per setEllipsizeText call.
        preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewTreeObserver.removeOnPreDrawListener(this)
                updateText()
                return true
            }
        }
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    private fun updateText() {
        val originalText = originalText ?: return

        val availableWidth = width - paddingLeft - paddingRight

        val staticLayout = createStaticLayout(originalText.toString(), paint, availableWidth)

        if (staticLayout.lineCount > maxLines && isExpanded.not()) {
            // Character offset just past the last line allowed by maxLines, not a line count.
            val truncatedLines = staticLayout.getLineEnd(maxLines - 1)
            // Truncation needs room for the suffix; with a 10-character showMoreText the cut
            // length is 13, so an offset of 120 keeps 107 characters and gives 117 in all.
            if (truncatedLines > getShowMoreTextLength() && truncatedLines <= originalText.length) {
                val newText = originalText.subSequence(0, truncatedLines - getShowMoreTextLength())
                val showMoreText = showMoreText.toString()
                val spanText = getSpannableString("$newText$showMoreText")
                text = spanText
                // Without a link movement method the ClickableSpan receives no taps.
                movementMethod = LinkMovementMethod.getInstance()
            } else {
                text = originalText
            }
        } else {
            text = originalText
        }
    }

    private fun getSpannableString(truncatedText: String): SpannableString {
        val spannableString = SpannableString(truncatedText)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.onShowMoreClicked()
                isExpanded = true
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.blue_primary, null)
                ds.isUnderlineText = false
            }
        }
        // Continuing the example, the span runs from 117 - 13 + 3 + 3 = 110 to 117, the last 7
        // characters of the appended text.
        spannableString.setSpan(
            /* what = */
            clickableSpan,
            /* start = */
            truncatedText.length - getShowMoreTextLength() + ELLIPSIZE_LENGTH + ADDITIONAL_ELLIPSIZE_LENGTH,
            /* end = */
            truncatedText.length,
            /* flags = */
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Breaks lines at the content width with the view's own paint and without font padding.
     */
    private fun createStaticLayout(text: CharSequence, paint: TextPaint, width: Int): StaticLayout {
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0F, 1F)     // <-- эти значения говорят layout'у, что делать с интерлиньяжем
            .setIncludePad(false)
            .build()
    }

    /**
     * Suffix length plus ELLIPSIZE_LENGTH extra characters taken from the text.
     */
    private fun getShowMoreTextLength() = showMoreText.length + ELLIPSIZE_LENGTH
}
