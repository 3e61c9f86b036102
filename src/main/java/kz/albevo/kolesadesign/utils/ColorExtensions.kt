package kz.albevo.kolesadesign.utils

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

private const val MAX_ALPHA = 255
private const val MAX_PERCENT = 100
private const val RGB_LENGTH = 6

object ColorExtensions {

    /**
     * Parses a colour string such as "#2A81DD"; an empty, missing or unparseable one gives the
     * default colour resource.
     */
    @ColorInt
    fun parseColor(context: Context, color: String?, @ColorRes defaultColorRes: Int): Int =
        color?.takeIf { it.isNotBlank() }
            ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
            ?: ContextCompat.getColor(context, defaultColorRes)
}

/**
 * "#RRGGBB" (or "#AARRGGBB") with the given opacity in percent, as "#AARRGGBB".
 */
fun String.toTransparentColor(opacityPercent: Int): String {
    val alpha = opacityPercent.coerceIn(0, MAX_PERCENT) * MAX_ALPHA / MAX_PERCENT
    return "#%02X%s".format(alpha, removePrefix("#").takeLast(RGB_LENGTH))
}
