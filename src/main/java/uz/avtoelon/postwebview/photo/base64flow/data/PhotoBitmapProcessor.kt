/*
 * Loads a photo file into a Bitmap, corrects its orientation with BitmapRotator and wraps the
 * outcome in a Response. It first reads only the image bounds and swaps width and height when the
 * file needs rotation, so the dimension checks use the corrected orientation. With validation on,
 * an image whose dimensions fail PhotoDimensionValidator is decoded at the preferred 1200 by 900
 * size instead, and the decoded bitmap is validated again. Otherwise the file is decoded as is. A
 * null decode becomes an Error carrying a NullPointerException.
 */
package uz.avtoelon.postwebview.photo.base64flow.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.model.exceptions.PhotoSizeException
import uz.avtoelon.postv3.photo.data.BitmapCreator
import uz.avtoelon.postv3.photo.data.BitmapRotator
import uz.avtoelon.postv3.photo.domain.PhotoDimensionValidator

class PhotoBitmapProcessor(
    private val bitmapCreator: BitmapCreator,
    private val bitmapRotator: BitmapRotator,
    private val sizeValidator: PhotoDimensionValidator,
) {

    /**
     * The default false skips validation, while an explicit true or null turns it on.
     */
    fun processPhoto(path: String, shouldValidateDimension: Boolean? = false): Response<Bitmap, Exception> {
        val dimension = path.getBitmapDimension()
        val (width, height) = path.checkSwappingWidthAndHeight(
            outWidth = dimension.first,
            outHeight = dimension.second
        )
        val resultBitmap = when (shouldValidateDimension) {
            true, null -> {
                val bitmap = when (sizeValidator.isPhotoDimensionValid(width = width, height = height)) {
                    true -> bitmapCreator.create(filePath = path)
                    else -> {
                        bitmapCreator.create(
                            filePath = path,
                            preferWidth = PREFER_IMAGE_WIDTH,
                            preferHeight = PREFER_IMAGE_HEIGHT
                        )
                    }
                } ?: return Response.Error(NullPointerException("Bitmap creation returns null"))

                // This check uses the decoded bitmap's size before rotation, unlike the swapped
                // bounds used above.
                val exception: PhotoSizeException? = sizeValidator
                    .getExceptionIfSizeNotValid(
                        width = bitmap.width,
                        height = bitmap.height
                    )
                when (exception) {
                    null -> Response.Success(bitmap.getRotatedBitmap(path = path))
                    else -> Response.Error(exception)
                }
            }
            else -> {
                val bitmap = bitmapCreator.create(filePath = path)
                bitmap?.let { Response.Success(bitmap.getRotatedBitmap(path = path)) }
                    ?: Response.Error(NullPointerException("Bitmap creation returns null"))
            }
        }
        return resultBitmap
    }

    private fun Bitmap.getRotatedBitmap(path: String): Bitmap =
        if (bitmapRotator.isRotateNeed(path = path)) bitmapRotator.rotate(path, this) else this

    private fun String.checkSwappingWidthAndHeight(outWidth: Int, outHeight: Int): Pair<Int, Int> =
        if (bitmapRotator.isRotateNeed(path = this)) {
            outHeight to outWidth
        } else {
            outWidth to outHeight
        }

    private fun String.getBitmapDimension(): Pair<Int, Int> {
        val options = this.initBitmapOptions()
        return options.outWidth to options.outHeight
    }

    private fun String.initBitmapOptions(): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(this, options)
        return options
    }
}
