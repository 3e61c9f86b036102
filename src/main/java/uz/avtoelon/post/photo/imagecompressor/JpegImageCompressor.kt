/*
 * Saves a bitmap as JPEG at a set quality, 75 unless another is given, without blocking the
 * caller. A GlobalScope coroutine started on the UI context writes the file on the IO context. It
 * then calls back on the UI context with the same path. If writing throws IOException, the
 * coroutine returns early and the callback is never called, so the caller gets no failure signal.
 */
package uz.avtoelon.post.photo.imagecompressor

import android.graphics.Bitmap
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val DEFAULT_IMAGE_QUALITY = 75

class JpegImageCompressor(
    private val imageQuality: Int = DEFAULT_IMAGE_QUALITY,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
): ImageCompressor {

    @Throws(IOException::class)
    override fun saveImage(
        image: Bitmap,
        filepath: String,
        callback: ImageCompressorCallback
    ) {
        save(image, filepath, callback)
    }

    private fun save(image: Bitmap, filepath: String, callback: ImageCompressorCallback) = GlobalScope.launch(uiContext) {
        try {
            withContext(ioContext) {
                FileOutputStream(filepath).use {
                    // use closes the stream even if compress throws.
                    image.compress(Bitmap.CompressFormat.JPEG, imageQuality, it)
                }
            }
        } catch (e: IOException) {
            return@launch
        }

        callback.onResult(filepath)
    }

}
