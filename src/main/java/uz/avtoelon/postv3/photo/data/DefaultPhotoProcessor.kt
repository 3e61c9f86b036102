/*
 * Turns an image file into JPEG bytes. It reads the file's bounds, decodes at full size or
 * downsampled, checks the decoded size, applies the EXIF rotation and compresses. Sizes are always
 * compared as they will stand after rotation, so width and height are swapped whenever
 * BitmapRotator reports any mapped tag. PhotoDimensionValidator decides both whether full-size
 * decoding is allowed and whether the decoded result is accepted. Thrown failures come back as
 * Response.Error, and so do a failed decode and a rejected size.
 */
package uz.avtoelon.postv3.photo.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.fasterxml.jackson.core.JsonParseException
import java.io.ByteArrayOutputStream
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.Response.Error
import kz.albevo.sdk.util.model.Response.Success
import uz.avtoelon.postv3.photo.domain.PhotoDimensionValidator
import uz.avtoelon.postv3.photo.domain.PhotoProcessor

@Suppress("IgnoredKotlinJasonParseException")
class DefaultPhotoProcessor(
    private val bitmapCreator: BitmapCreator,
    private val bitmapRotator: BitmapRotator,
    private val sizeValidator: PhotoDimensionValidator
) : PhotoProcessor {

    override fun processPhoto(
        path: String,
        preferWidth: Int,
        preferHeight: Int,
        imageQuality: Int
    ): Response<ByteArrayOutputStream, Exception> {
        try {
            // A bounds-only decode gives the stored size without loading pixels.
            val (width, height) = getBitmapDimension(path = path)
            val (finalWidth, finalHeight) =
                checkSwappingWidthAndHeight(
                    path = path,
                    width = width,
                    height = height,
                )

            // An accepted size is decoded at full resolution. Otherwise the file is downsampled
            // toward preferWidth x preferHeight.
            val bitmap = if (sizeValidator.isPhotoDimensionValid(finalWidth, finalHeight)) {
                bitmapCreator.create(filePath = path)
            } else {
                bitmapCreator.create(
                    filePath = path,
                    preferWidth = preferWidth,
                    preferHeight = preferHeight
                )
            }

            // A decode failure becomes Error(NullPointerException) and is not thrown.
            if (bitmap == null) {
                return Error(NullPointerException())
            }

            // The size is read again from the decoded bitmap, because downsampling changed it, and
            // is oriented again before the final check.
            val (decodedWidth, decodedHeight) =
                checkSwappingWidthAndHeight(
                    path = path,
                    width = bitmap.width,
                    height = bitmap.height,
                )
            val exception = sizeValidator.getExceptionIfSizeNotValid(
                width = decodedWidth,
                height = decodedHeight,
            )
            if (exception != null) {
                return Error(exception)
            }

            // Rotation happens only after validation, so a rejected photo is never rotated.
            val bitmapForCompress = if (bitmapRotator.isRotateNeed(path = path)) {
                bitmapRotator.rotate(path = path, sourceBitmap = bitmap)
            } else {
                bitmap
            }

            val byteArrayOutputStream = ByteArrayOutputStream()
            // imageQuality is the JPEG quality passed to compress, on its 0 to 100 scale.
            bitmapForCompress.compress(
                Bitmap.CompressFormat.JPEG,
                imageQuality,
                byteArrayOutputStream
            )
            // Once the bytes are in the stream, the compressed bitmap is recycled.
            bitmapForCompress.recycle()

            return Success(byteArrayOutputStream)
        } catch (e: Exception) {
            // A JsonParseException is reported as IllegalArgumentException with its message. Any
            // other exception is returned as is.
            return if (e is JsonParseException) {
                Error(IllegalArgumentException("Unable to parse response ${e.message}"))
            } else {
                Error(e)
            }
        }
    }

    /**
     * The swap applies to every mapped tag, including 180, because the check goes only through
     * isRotateNeed.
     */
    private fun checkSwappingWidthAndHeight(
        path: String,
        width: Int,
        height: Int
    ) = if (bitmapRotator.isRotateNeed(path = path)) {
        height to width
    } else {
        width to height
    }

    private fun getBitmapDimension(path: String): Pair<Int, Int> {
        val options = initBitmapOptions(path = path)
        return options.outWidth to options.outHeight
    }

    private fun initBitmapOptions(path: String): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        //noinspection ResultOfMethodCallIgnored
        BitmapFactory.decodeFile(path, options)
        return options
    }
}
