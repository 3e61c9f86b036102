/*
 * Decodes an image file into a Bitmap, either at full size or downsampled to roughly fit a
 * preferred width and height; the sized path first reads only the bounds and then decodes again
 * with a sample size derived from them.
 */
package uz.torvilio.postv3.photo.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.math.max

private const val DEFAULT_RATIO = 1f

class BitmapCreator {

    fun create(filePath: String): Bitmap? {
        return BitmapFactory.decodeFile(filePath)
    }

    fun create(filePath: String, preferWidth: Int, preferHeight: Int): Bitmap? {
        val bmOptions = BitmapFactory.Options()
        bmOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, bmOptions)

        return getResizedBitmap(filePath, preferWidth, preferHeight, bmOptions)
    }

    private fun getResizedBitmap(
        filePath: String,
        preferWidth: Int,
        preferHeight: Int,
        bmOptions: BitmapFactory.Options
    ): Bitmap? {

        // The ratio is the larger of the two axis ratios, and it is never below 1, so small images
        // stay at full size; e.g. 4000x3000 against 1000x1000 gives max(3, 4, 1) = 4.
        val scaleFactor = max(
            max(bmOptions.outHeight / preferHeight.toFloat(), bmOptions.outWidth / preferWidth.toFloat()),
            DEFAULT_RATIO
        )

        bmOptions.inJustDecodeBounds = false
        // The float is truncated, so a ratio of 2.9 samples by 2.
        bmOptions.inSampleSize = scaleFactor.toInt()
        bmOptions.inPurgeable = true


        return BitmapFactory.decodeFile(filePath, bmOptions)
    }
}
