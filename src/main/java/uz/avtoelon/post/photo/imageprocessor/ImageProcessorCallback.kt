/*
 * Receives the processed Bitmap on success, or the Throwable on failure.
 */
package uz.avtoelon.post.photo.imageprocessor

import android.graphics.Bitmap

interface ImageProcessorCallback {
    fun onSuccess(bitmap: Bitmap)
    fun onFailure(t: Throwable)
}
