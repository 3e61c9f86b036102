/*
 * Contract for writing a Bitmap to a file path and reporting the path through a callback.
 */
package uz.torvilio.post.photo.imagecompressor

import android.graphics.Bitmap
import java.io.IOException

interface ImageCompressor {

    @Throws(IOException::class)
    fun saveImage(image: Bitmap, filepath: String, callback: ImageCompressorCallback)
}
