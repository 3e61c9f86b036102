/*
 * Replacement span that draws its characters as a pill: a rounded rectangle in backgroundColor
 * with the text on top in textColor, at its own size and font. getSize and draw set the same size
 * and typeface on the paint, so the width reserved in the line matches the width drawn; textSize
 * is a dimension resource id, resolved on each call.
 */
package kz.albevo.kolesadesign.text_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.style.ReplacementSpan

import androidx.core.content.res.ResourcesCompat

import kz.albevo.kolesadesign.R

class RoundedBackgroundWithTextSizeSpan(

    private val context: Context,

    private val backgroundColor: Int,

    private val textColor: Int,

    private val textSize: Int,

    private val horizontalPadding: Int,

    private val topPadding: Int,

    private val bottomPadding: Int,

    private val radius: Float

) : ReplacementSpan() {

    /** The medium font, which getSize measures with and draw draws with. */
    private val typeface: Typeface by lazy {
        Typeface.create(ResourcesCompat.getFont(context, R.font.roboto_medium), Typeface.NORMAL)
    }

    override fun getSize(

        paint: Paint,

        text: CharSequence,

        start: Int,

        end: Int,

        fm: Paint.FontMetricsInt?

    ): Int {

        paint.textSize = context.resources.getDimension(textSize)

        paint.typeface = typeface

        val textWidth = paint.measureText(text, start, end)

        // Width is the text plus padding on both sides, truncated to Int; 41.6 px of text with 8
        // px padding gives 57.
        return (textWidth + horizontalPadding * 2).toInt()
    }

    override fun draw(

        canvas: Canvas,

        text: CharSequence,

        start: Int,

        end: Int,

        x: Float,

        top: Int,

        y: Int,

        bottom: Int,

        paint: Paint

    ) {

        paint.color = backgroundColor

        paint.isAntiAlias = true

        paint.textSize = context.resources.getDimension(textSize)

        paint.typeface = typeface

        val textWidth = paint.measureText(text, start, end).toInt()

        // The box spans the font's ascent to descent around baseline y, widened by topPadding
        // above and bottomPadding below; getSize leaves fm unchanged, so the line height is not
        // grown to fit it.
        val rect =

            RectF(

                x,

                y.toFloat() + paint.ascent() - topPadding,

                x + textWidth + horizontalPadding * 2,

                y.toFloat() + paint.descent() + bottomPadding

            )

        canvas.drawRoundRect(rect, radius, radius, paint)

        paint.color = textColor

        // Text is drawn over the box, shifted right by the padding and raised
        // DEFAULT_TOP_OFFSET_IN_PX pixels above the baseline.
        canvas.drawText(

            text,

            start,

            end,

            x + horizontalPadding,

            y.toFloat() - DEFAULT_TOP_OFFSET_IN_PX,

            paint

        )

    }
}
