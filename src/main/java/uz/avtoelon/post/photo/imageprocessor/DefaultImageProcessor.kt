/*
 * Decodes an image file into a downsampled Bitmap, checks it against minimum sizes and passes it
 * to an ImageRotator, reporting the outcome through an ImageProcessorCallback. Decoding runs on
 * ioContext and reads the file twice: first for bounds only, then for pixels at a power-of-two
 * sample size chosen from those bounds. The size checks, the rotation and the callback calls all
 * run on uiContext.
 */
package uz.avtoelon.post.photo.imageprocessor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.FileNotFoundException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uz.avtoelon.model.exceptions.PhotoSizeException
import uz.avtoelon.post.photo.imagerotator.ImageRotator
import uz.avtoelon.post.photo.model.ImageParams

class DefaultImageProcessor(
    private val imageRotator: ImageRotator,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ImageProcessor {

    override fun processImage(imageParams: ImageParams, callback: ImageProcessorCallback) {
        startProcessing(imageParams, callback)
    }

    private fun startProcessing(imageParams: ImageParams, callback: ImageProcessorCallback): Job =
        GlobalScope.launch(uiContext) {
            val (filepath, reqWidth, reqHeight, minWidth, minHeight) = imageParams
            val bitmap = decodeBitmapFromFile(filepath, reqWidth, reqHeight)

            bitmap?.run {
                when {
                    // The minimums are compared with the downsampled bitmap, not the original
                    // file. Width is checked first, so an image too small on both sides reports
                    // only the width exception.
                    bitmap.width < minWidth -> callback.onFailure(PhotoSizeException(0))
                    bitmap.height < minHeight -> callback.onFailure(PhotoSizeException(2))
                    else -> callback.onSuccess(imageRotator.rotate(filepath, bitmap))
                }
            } ?: run {
                // decodeFile returns null both when the file is missing and when it cannot be
                // decoded, so either case is reported as this exception.
                callback.onFailure(FileNotFoundException("Can't find bitmap image at: $filepath"))
            }
        }

    private suspend fun decodeBitmapFromFile(
        filepath: String,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap? = withContext(ioContext) {
        val options = BitmapFactory.Options()

        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filepath, options)

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        return@withContext BitmapFactory.decodeFile(filepath, options)
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth

        var inSampleSize = 1

        // For example, a 4000x3000 image with 1000x1000 requested halves to 2000x1500. Factor 1
        // passes both checks and doubles to 2, then 750 falls below 1000, so the loop returns 2
        // and the bitmap decodes at 2000x1500. An image already within the request keeps factor 1.
        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
}
