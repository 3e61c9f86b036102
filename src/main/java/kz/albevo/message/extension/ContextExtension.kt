/*
 * Reads a colour resource as a packed colour int, resolved by ContextCompat for this context.
 */
package kz.albevo.message.extension

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.getColorCompat(@ColorRes colorResId: Int): Int = ContextCompat.getColor(this, colorResId)
