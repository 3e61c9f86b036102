/*
 * Checks that width is 400 to 5000 and height is 300 to 3750, both inclusive. A size that fails
 * becomes a PhotoSizeException whose code names the first bound broken.
 */
package uz.avtoelon.postv3.photo.domain

import uz.avtoelon.model.exceptions.PhotoSizeException

class PhotoDimensionValidator {

    fun getExceptionIfSizeNotValid(width: Int, height: Int): PhotoSizeException? {
        return if (!isPhotoDimensionValid(width, height)) {
            // Width is checked before height, so 300x200 gives code 0 even though the height is
            // also too small.
            return when {
                width < IMAGE_WIDTH_MIN -> PhotoSizeException(0)
                width > IMAGE_WIDTH_MAX -> PhotoSizeException(1)
                height < IMAGE_HEIGHT_MIN -> PhotoSizeException(2)
                height > IMAGE_HEIGHT_MAX -> PhotoSizeException(3)
                else -> PhotoSizeException()
            }
        } else {
            null
        }
    }

    fun isPhotoDimensionValid(width: Int, height: Int): Boolean {
        // Using until MAX + 1 makes the upper bound inclusive, so a width of 5000 passes.
        return width in IMAGE_WIDTH_MIN until IMAGE_WIDTH_MAX + 1 && height in IMAGE_HEIGHT_MIN until IMAGE_HEIGHT_MAX + 1
    }
}

private const val IMAGE_WIDTH_MIN = 400

private const val IMAGE_WIDTH_MAX = 5000

private const val IMAGE_HEIGHT_MIN = 300

private const val IMAGE_HEIGHT_MAX = 3750
