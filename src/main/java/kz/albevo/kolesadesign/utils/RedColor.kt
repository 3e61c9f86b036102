package kz.albevo.kolesadesign.utils

import android.content.Context
import androidx.annotation.ColorInt
import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.extension.getColorCompat

/**
 * The red that marks required fields, such as the asterisk of a title.
 */
@ColorInt
fun RedColor(context: Context): Int = context.getColorCompat(R.color.red)

@ColorInt
fun Context.redColor(): Int = RedColor(this)
