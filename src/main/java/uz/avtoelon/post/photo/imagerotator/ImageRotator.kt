/*
 * Produces a reoriented bitmap from a source bitmap and its file path.
 */
package uz.avtoelon.post.photo.imagerotator

import android.graphics.Bitmap

interface ImageRotator {
    fun rotate(filepath: String, source: Bitmap): Bitmap
}
