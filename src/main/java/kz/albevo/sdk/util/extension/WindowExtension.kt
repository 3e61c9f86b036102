package kz.albevo.sdk.util.extension

import android.view.Window

/**
 * Width of the screen the window is shown on, in pixels.
 */
val Window.windowWidth: Int
    get() = context.resources.displayMetrics.widthPixels
