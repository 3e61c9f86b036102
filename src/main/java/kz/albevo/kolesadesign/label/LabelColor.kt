/*
 * Maps a small integer color code to a fixed pair of background and text colors resolved from
 * resources. LabelView reads the code from its lvColor attribute and, when forType returns a pair,
 * uses it in place of the separate background and text color attributes.
 */
package kz.albevo.kolesadesign.label

import android.content.Context

import androidx.annotation.ColorInt

import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.extension.getColorCompat

data class LabelColor(
    @ColorInt val backgroundColor: Int,
    @ColorInt val textColor: Int
) {
    companion object {
        private const val YELLOW = 0
        private const val YELLOW_LIGHT = 1
        private const val BLACK = 2
        private const val GREEN = 3
        private const val RED = 4

        /**
         * Codes 0 to 4 each build a new pair from the context at call time. Every other code, such
         * as the -1 that LabelView passes when lvColor is absent, returns null so the caller falls
         * back to its own attributes.
         */
        fun forType(colorType: Int, context: Context): LabelColor? {
            return when (colorType) {
                YELLOW -> LabelColor(
                    backgroundColor = context.getColorCompat(R.color.yellow_primary),
                    textColor = context.getColorCompat(R.color.text_primary)
                )
                YELLOW_LIGHT -> LabelColor(
                    backgroundColor = context.getColorCompat(R.color.yellow_lightest),
                    textColor = context.getColorCompat(R.color.text_primary)
                )
                BLACK -> LabelColor(
                    backgroundColor = context.getColorCompat(R.color.torvilio_black),
                    textColor = context.getColorCompat(R.color.white)
                )
                GREEN -> LabelColor(
                    backgroundColor = context.getColorCompat(R.color.green),
                    textColor = context.getColorCompat(R.color.white)
                )
                RED -> LabelColor(
                    backgroundColor = context.getColorCompat(R.color.red),
                    textColor = context.getColorCompat(R.color.white)
                )
                else -> null
            }
        }
    }
}
