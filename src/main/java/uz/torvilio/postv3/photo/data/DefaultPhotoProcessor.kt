/*
 * Turns an image file into JPEG bytes. It reads the bounds, swaps width and height when
 * BitmapRotator reports a rotation, and decodes at full size if the validator accepts those
 * dimensions, otherwise downsampled to the preferred size. It then checks the decoded size again,
 * rotates, and compresses at imageQuality. Every exception is returned as Response.Error instead
 * of thrown.
 */
package uz.torvilio.postv3.photo.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.photo.domain.PhotoDimensionValidator
import uz.torvilio.postv3.photo.domain.PhotoProcessor

class DefaultPhotoProcessor(private val bitmapCreator: BitmapCreator, private val bitmapRotator: BitmapRotator, private val sizeValidator: PhotoDimensionValidator) :
    PhotoProcessor {

    override fun processPhoto(
        path: String,
        preferWidth: Int,
        preferHeight: Int,
        imageQuality: Int
    ): Response<ByteArrayOutputStream, Exception> {

        return try {
            // Only the bounds are decoded here, so no pixel memory is allocated yet.
            var (actualWidth, actualHeight) = getBitmapDimension(path)
            // This lets the validator see upright dimensions. A 180 degree tag also swaps, because
            // isRotateNeed is true for it too.
            val (compareWidth, compareHeight) = checkSwappingWidthAndHeight(path, actualWidth, actualHeight)

            // A decode that returns null exits with Response.Error(NullPointerException()).
            val resizedBitmap = if (sizeValidator.isPhotoDimensionValid(compareWidth, compareHeight)) {
                createResizedBitmap(path)
            } else {
                createResizedBitmap(path, preferWidth, preferHeight)
            } ?: return Response.Error(NullPointerException())

            actualWidth = resizedBitmap.width
            actualHeight = resizedBitmap.height

            // This checks the decoded bitmap with the same swap used above.
            val (decodedWidth, decodedHeight) = checkSwappingWidthAndHeight(path, actualWidth, actualHeight)
            // Truncating the sample size can leave the downsampled bitmap outside the allowed
            // range, so its size is validated again here.
            val exceptionSize = sizeValidator.getExceptionIfSizeNotValid(decodedWidth, decodedHeight)
            if (exceptionSize != null) {
                return Response.Error(exceptionSize)
            }

            var rotatedBitmap: Bitmap = resizedBitmap
            if (bitmapRotator.isRotateNeed(path)) {
                rotatedBitmap = bitmapRotator.rotate(path, rotatedBitmap)
            }

            val photoStream = convertToStream(rotatedBitmap, imageQuality)
            // The compressed bytes are already in the stream, so the pixel memory can be released.
            rotatedBitmap.recycle()

            Response.Success(photoStream)
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }

    /**
     * For example, a 4000x3000 file tagged ROTATE_90 gives (3000, 4000).
     */
    private fun checkSwappingWidthAndHeight(path: String, actualWidth: Int, actualHeight: Int): Pair<Int, Int> {
        return if (bitmapRotator.isRotateNeed(path)) {
            Pair(actualHeight, actualWidth)
        } else {
            Pair(actualWidth, actualHeight)
        }
    }

    private fun getBitmapDimension(path: String): Pair<Int, Int> =
        initBitmapOptions(path).let { options ->
            Pair(options.outWidth/*actualWidth*/, options.outHeight/*actualHeight*/)
        }

    private fun initBitmapOptions(path: String): BitmapFactory.Options {
        val options = BitmapFactory.Options().also {
            it.inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, options)

        return options
    }

    private fun createResizedBitmap(path: String, preferWidth: Int, preferHeight: Int): Bitmap? =
        bitmapCreator.create(path, preferWidth, preferHeight)

    private fun createResizedBitmap(path: String): Bitmap? =
        bitmapCreator.create(path)

    private fun convertToStream(bitmap: Bitmap, imageQuality: Int): ByteArrayOutputStream {
        val outputStream = ByteArrayOutputStream()

        // JPEG quality is Android's 0–100 scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, outputStream)
        return outputStream
    }
}
