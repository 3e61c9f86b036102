/*
 * Reads an image file's EXIF orientation tag and turns a decoded Bitmap by the angle that tag maps
 * to. isRotateNeed and rotate each read the tag from the file again by path, so they need a path
 * that still exists.
 */
package uz.avtoelon.postv3.photo.data

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.SparseIntArray
import androidx.exifinterface.media.ExifInterface

private const val FIRST_COORDINATE_X = 0
private const val FIRST_COORDINATE_Y = 0

class BitmapRotator {
    /**
     * Only the 90, 180 and 270 rotation codes are mapped. Mirrored or transposed orientations are
     * absent, so isRotateNeed returns false for them and rotate leaves their bitmap unturned.
     */
    private val wrongOrientationDegrees: SparseIntArray by lazy {
        SparseIntArray(3).apply {
            put(ExifInterface.ORIENTATION_ROTATE_90, 90)
            put(ExifInterface.ORIENTATION_ROTATE_180, 180)
            put(ExifInterface.ORIENTATION_ROTATE_270, 270)
        }
    }

    fun rotate(path: String, sourceBitmap: Bitmap): Bitmap {
        var result = sourceBitmap

        // Any exception, such as from reading the EXIF data, is swallowed, and the source bitmap
        // is returned unrotated.
        try {
            // An unmapped tag looks up as 0 in the SparseIntArray. That gives a zero-degree
            // matrix, so the result is a same-size copy.
            val degree = wrongOrientationDegrees[getOrientationTag(path)]
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            result = Bitmap.createBitmap(
                sourceBitmap,
                FIRST_COORDINATE_X,
                FIRST_COORDINATE_Y,
                sourceBitmap.width,
                sourceBitmap.height,
                matrix,
                true
            )
        } catch (e: Exception) { /*do nothing*/
        }

        return result
    }

    fun isRotateNeed(path: String): Boolean =
        wrongOrientationDegrees.indexOfKey(getOrientationTag(path)) >= 0

    private fun getOrientationTag(path: String): Int {
        // A missing tag reads as ORIENTATION_NORMAL, which is not in the map.
        return ExifInterface(path)
            .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    }
}
