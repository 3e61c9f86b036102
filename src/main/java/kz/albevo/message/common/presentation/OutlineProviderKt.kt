/*
 * Shrinks or grows the rect in place about its fixed centre, using separate horizontal and
 * vertical factors.
 */
@file:JvmName("OutlineProviderKt")

package kz.albevo.message.common.presentation

import android.graphics.Rect

internal fun Rect.scale(
    scaleX: Float,
    scaleY: Float,
) {
    val scaledWidth = width() * scaleX
    val scaledHeight = height() * scaleY

    // Example: width 100 with scaleX 0.8 gives scaledWidth 80, which trims 10 from each side. A
    // factor above 1 makes this negative, so the rect widens.
    val horizontalThickness = (width() - scaledWidth) / 2f
    val verticalThickness = (height() - scaledHeight) / 2f

    set(
        (left + horizontalThickness).toInt(),
        (top + verticalThickness).toInt(),
        (right - horizontalThickness).toInt(),
        (bottom - verticalThickness).toInt()
    )
}
