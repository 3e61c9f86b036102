/*
 * Checks image width and height against fixed pixel bounds; when a size is out of range, it builds
 * a PhotoSizeException whose code tells which bound failed first.
 */
package uz.torvilio.postv3.photo.domain

import uz.torvilio.model.exceptions.PhotoSizeException

private const val IMAGE_HEIGHT_MAX = 3750
private const val IMAGE_HEIGHT_MIN = 300
private const val IMAGE_WIDTH_MAX = 5000
private const val IMAGE_WIDTH_MIN = 400

internal class PhotoDimensionValidator {

    fun getExceptionIfSizeNotValid(width: Int, height: Int): PhotoSizeException? {
        return when {
            !isPhotoDimensionValid(
                width = width,
                height = height,
            ) -> {
                // Checks run in the order width-min, width-max, height-min, height-max, so a
                // 300x200 image gets code 0 even though its height is also too small.
                when {
                    width < IMAGE_WIDTH_MIN -> PhotoSizeException(0)
                    width > IMAGE_WIDTH_MAX -> PhotoSizeException(1)
                    height < IMAGE_HEIGHT_MIN -> PhotoSizeException(2)
                    height > IMAGE_HEIGHT_MAX -> PhotoSizeException(3)
                    else -> PhotoSizeException()
                }
            }

            else -> null
        }
    }

    fun isPhotoDimensionValid(width: Int, height: Int): Boolean {
        // Both ranges are inclusive, so 400x300 and 5000x3750 pass.
        return width in IMAGE_WIDTH_MIN..IMAGE_WIDTH_MAX && height in IMAGE_HEIGHT_MIN..IMAGE_HEIGHT_MAX
    }
}
