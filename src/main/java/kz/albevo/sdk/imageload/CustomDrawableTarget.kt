/*
 * Carries an optional target size and a callback whose three load events default to doing nothing,
 * so callers override only the ones they need.
 */
package kz.albevo.sdk.imageload

import android.graphics.drawable.Drawable

class CustomDrawableTarget(val width: Int? = null, val height: Int? = null, val resultCallback: ResultCallback) {
    interface ResultCallback {
        fun onResourceReady(resource: Drawable) {}
        fun onLoadCleared(placeholder: Drawable?) {}
        fun onLoadFailed(errorDrawable: Drawable?) {}
    }
}
