/*
 * Reorients a bitmap according to the EXIF orientation tag of its source file. rotate reads the
 * tag and returns the source unchanged when the orientation is normal. Otherwise it builds a
 * Matrix for the tag and copies the full bitmap through it with filtering. Read failures and
 * memory failures fall back to the unrotated source.
 */
package uz.avtoelon.post.photo.imagerotator

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.IOException
import kz.albevo.sdk.util.Logger

private const val FIRST_PIXEL_COORDINATE = 0

private const val DEFAULT_SCALE_Y = 1F
private const val FLIPPED_SCALE_X = -1F
private const val SHOULD_FILTER = true

private val TAG = Logger.makeLogTag("ImageRotator")

class ExifImageRotator : ImageRotator {

    override fun rotate(filepath: String, source: Bitmap): Bitmap {
        return try {
            val orientation = getOrientation(filepath)

            if (isNormalOrientation(orientation)) {
                source
            } else {
                rotateImage(orientation, source)
            }
        } catch (e: Throwable) {
            // Only an IOException from reading the EXIF data or an OutOfMemoryError from the copy
            // is logged and answered with the source bitmap. Any other throwable propagates to the
            // caller.
            when (e) {
                is IOException, is OutOfMemoryError -> {
                    Logger.e(TAG, e.localizedMessage, e)

                    return source
                }
                else -> throw e
            }
        }
    }

    // A missing tag reads as ORIENTATION_NORMAL, so such files pass through unrotated.
    @Throws(IOException::class)
    private fun getOrientation(filepath: String): Int = ExifInterface(filepath)
        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

    private fun rotateImage(orientation: Int, source: Bitmap): Bitmap {
        return Bitmap.createBitmap(
            source, FIRST_PIXEL_COORDINATE, FIRST_PIXEL_COORDINATE, source.width, source.height, getRotationMatrix(orientation), SHOULD_FILTER
        )
    }

    private fun getRotationMatrix(orientation: Int): Matrix {
        val matrix = Matrix()

        // Values not listed here leave the identity matrix, so rotate still makes a full,
        // unchanged copy for them.
        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> {
                // Do nothing
            }
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(FLIPPED_SCALE_X, DEFAULT_SCALE_Y)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180F)
            // The mirrored cases rotate first, and postScale then mirrors the rotated result
            // horizontally. Flip vertical is therefore a 180-degree turn plus a horizontal mirror.
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.setRotate(180F)
                matrix.postScale(FLIPPED_SCALE_X, DEFAULT_SCALE_Y)
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.setRotate(90F)
                matrix.postScale(FLIPPED_SCALE_X, DEFAULT_SCALE_Y)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90F)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.setRotate(-90F)
                matrix.postScale(FLIPPED_SCALE_X, DEFAULT_SCALE_Y)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90F)
        }

        return matrix
    }

    private fun isNormalOrientation(orientation: Int): Boolean = orientation == ExifInterface.ORIENTATION_NORMAL
}
