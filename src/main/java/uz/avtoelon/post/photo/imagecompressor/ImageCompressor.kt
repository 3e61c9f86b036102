/*
 * Writes a bitmap to a file path and reports the path to a callback.
 */
package uz.avtoelon.post.photo.imagecompressor

import android.graphics.Bitmap
import java.io.IOException

interface ImageCompressor {
    @Throws(IOException::class)
    fun saveImage(image: Bitmap, filepath: String, callback: ImageCompressorCallback)
}
