/*
 * Builds a resource string with an icon inside it. It resolves the size dimensions to pixels,
 * sizes the drawable, wraps it in an ImageSpan with the given vertical alignment, and lets the
 * injected merger decide where the icon goes. Each call reads resources again and returns a new
 * builder.
 */
package uz.avtoelon.favorite.presentation

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class SpannableTextCreator(
    private val context: Context,
    @StringRes private val originalStringId: Int,
    @DrawableRes private val drawableId: Int,
    @DimenRes private val width: Int,
    @DimenRes private val height: Int,
    private val iconToTextMerger: IconToTextMerger,
    private val align: Int
) : SpanModifiedTextCreator {

    override fun getModifiedText(): SpannableStringBuilder {
        val realWidth = getImageWidth()
        val realHeight = getImageHeight()
        val originalDrawable = getDrawable()
        // ImageSpan measures and draws the drawable by its bounds, so these bounds set the icon's
        // on-screen size in pixels.
        originalDrawable.setBounds(
            0,
            0,
            realWidth,
            realHeight
        )
        val imageSpan = originalDrawable.toImageSpan()
        // A fresh builder is passed each time because the mergers insert into and mutate the text
        // they receive.
        return iconToTextMerger.getIconMergedText(
            imageSpan = imageSpan,
            targetText = SpannableStringBuilder(getOriginalText())
        )
    }

    private fun getOriginalText(): String {
        return context.resources.getString(originalStringId)
    }

    private fun getDrawable(): Drawable {
        return context.resources.getDrawable(drawableId)
    }

    private fun getImageWidth(): Int {
        return context.resources.getDimensionPixelSize(width)
    }

    private fun getImageHeight(): Int {
        return context.resources.getDimensionPixelSize(height)
    }

    private fun Drawable.toImageSpan(): ImageSpan {
        return ImageSpan(
            this,
            align
        )
    }
}
