/*
 * Decodes an image file into a Bitmap, either at full size or downsampled toward a preferred width
 * and height. The downsampling path decodes twice with one Options object: first only the bounds,
 * then the pixels with a sample size derived from those bounds.
 */
package uz.avtoelon.postv3.photo.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.math.max

private const val DEFAULT_RATIO = 1f

class BitmapCreator {
    /**
     * Returns null when the file can't be decoded.
     */
    fun create(filePath: String): Bitmap? = BitmapFactory.decodeFile(filePath)

    fun create(
        filePath: String,
        preferWidth: Int,
        preferHeight: Int,
    ): Bitmap? {
        val bmOptions = BitmapFactory.Options()
        bmOptions.inJustDecodeBounds = true

        //noinspection ResultOfMethodCallIgnored
        BitmapFactory.decodeFile(filePath, bmOptions)

        return getResizedBitmap(
            filePath = filePath,
            preferWidth = preferWidth,
            preferHeight = preferHeight,
            bmOptions = bmOptions
        )
    }

    private fun getResizedBitmap(
        filePath: String,
        preferWidth: Int,
        preferHeight: Int,
        bmOptions: BitmapFactory.Options
    ): Bitmap? {
        val photoW = bmOptions.outWidth.toFloat()
        val photoH = bmOptions.outHeight.toFloat()

        // The ratio is the largest of 1, height over preferred height, and width over preferred
        // width. For a 4000x3000 image with a preferred 1280x960, both quotients are 3.125. A
        // preferred size of 0 makes the quotient Infinity.
        var ratio = DEFAULT_RATIO
        ratio = max(ratio, photoH / preferHeight)
        ratio = max(ratio, photoW / preferWidth)

        // Decode the image file into a Bitmap downsampled by the ratio
        bmOptions.inJustDecodeBounds = false
        // toInt truncates, so 3.125 becomes a sample size of 3, and Infinity becomes
        // Int.MAX_VALUE.
        bmOptions.inSampleSize = ratio.toInt()
        bmOptions.inPurgeable = true

        return BitmapFactory.decodeFile(filePath, bmOptions)
    }
}
