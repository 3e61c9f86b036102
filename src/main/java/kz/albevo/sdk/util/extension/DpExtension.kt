package kz.albevo.sdk.util.extension

import android.content.res.Resources

/**
 * This many dp in whole pixels, at the system display density.
 */
val Int.toIntDp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
