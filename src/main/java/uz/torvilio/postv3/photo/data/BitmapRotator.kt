/*
 * Reads an image file's EXIF orientation tag and, for the 90, 180 and 270 degree cases, redraws
 * the bitmap rotated by that angle. isRotateNeed and rotate each re-read the tag from the file, so
 * callers can check first and then rotate; a failure while rotating returns the input bitmap
 * unchanged.
 */
package uz.torvilio.postv3.photo.data

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.SparseIntArray
import androidx.exifinterface.media.ExifInterface

private const val FIRST_COORDINATE_X = 0
private const val FIRST_COORDINATE_Y = 0

class BitmapRotator {

    fun rotate(path: String, sourceBitmap: Bitmap): Bitmap {

        return try {
            val ei = getOrientationTag(path)

            val matrix = Matrix()
            // For a tag missing from the table, SparseIntArray.get returns 0, so the matrix does
            // not rotate.
            matrix.postRotate(wrongOrientationDegrees.get(ei).toFloat())

            Bitmap.createBitmap(
                sourceBitmap,
                FIRST_COORDINATE_X,
                FIRST_COORDINATE_Y,
                sourceBitmap.width,
                sourceBitmap.height,
                matrix,
                true
            )
        } catch (ignore: Exception) {
            // An unreadable tag or a failed createBitmap falls back to the unrotated source.
            sourceBitmap
        }
    }

    private val wrongOrientationDegrees: SparseIntArray by lazy {
        val sparseIntArray = SparseIntArray(3)
        sparseIntArray.put(ExifInterface.ORIENTATION_ROTATE_90, 90)
        sparseIntArray.put(ExifInterface.ORIENTATION_ROTATE_180, 180)
        sparseIntArray.put(ExifInterface.ORIENTATION_ROTATE_270, 270)
        sparseIntArray
    }

    /**
     * Flipped and transposed orientations are not in the table, so they report false.
     */
    fun isRotateNeed(path: String): Boolean = wrongOrientationDegrees.indexOfKey(getOrientationTag(path)) >= 0

    private fun getOrientationTag(path: String): Int {
        val exifInterface = ExifInterface(path)
        return exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    }
}
