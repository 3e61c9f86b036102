package kz.albevo.kolesadesign.text_view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws the spanned text in textColor on a rounded pill of backgroundColor, in the surrounding
 * text's size. The pill reaches paddingHorizontal beyond the text on each side and
 * paddingVertical above the ascent and below the descent.
 */
class RoundedBackgroundSpan(
    private val backgroundColor: Int,
    private val textColor: Int,
    private val paddingHorizontal: Int,
    private val paddingVertical: Int,
    private val radius: Float
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return (paint.measureText(text, start, end) + paddingHorizontal * 2).toInt()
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
        val textWidth = paint.measureText(text, start, end)
        val rect = RectF(
            x,
            y + paint.ascent() - paddingVertical,
            x + textWidth + paddingHorizontal * 2,
            y + paint.descent() + paddingVertical
        )
        paint.color = backgroundColor
        paint.isAntiAlias = true
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = textColor
        canvas.drawText(text, start, end, x + paddingHorizontal, y.toFloat(), paint)
    }
}
