/*
 * Encodes a Bitmap as a JPEG base64 string, lowering the quality until the estimated decoded size
 * fits a limit in megabytes.
 */
package uz.avtoelon.postwebview.photo.base64flow.data

import android.graphics.Bitmap
import android.util.Base64

import java.io.ByteArrayOutputStream

class PhotoBase64Formatter {

    fun getBase64FromBitmap(
        bitmap: Bitmap,
        quality: Int?,
        maxImageSize: Int?
    ): String {
        // Null arguments fall back to quality 80 and an 8 MB limit.
        var compressQuality = quality ?: DEFAULT_COMPRESS_QUALITY
        val imageSize = maxImageSize ?: DEFAULT_IMAGE_SIZE
        var photoBase64 = Base64.encodeToString(bitmap.getByteArray(compressQuality), Base64.NO_WRAP)

        // Lower the JPEG quality step by step until the encoded image fits the size limit
        while (!isValidImageSize(imageSize, photoBase64.getFileSizeInMb()) && compressQuality > MINIMUM_QUALITY) {
            // Starting at 80, the loop tries 75, 70 and so on down to 0; if the result is still
            // too large at quality 0, that string is returned anyway.
            compressQuality = (compressQuality - DECREASE_QUALITY_STEP).coerceAtLeast(MINIMUM_QUALITY)
            photoBase64 = Base64.encodeToString(bitmap.getByteArray(compressQuality), Base64.NO_WRAP)
        }

        return photoBase64
    }

    private fun Bitmap.getByteArray(quality: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        compress(Bitmap.CompressFormat.JPEG, quality, stream)
        return stream.toByteArray()
    }

    // Decoded size of the base64 string, taking the padding characters into account
    private fun String.getFileSizeInMb(): Int {
        // Every 4 base64 characters carry 3 bytes, and NO_WRAP leaves no line breaks to distort
        // the count.
        var sizeInBytes = (length / 4) * 3
        val lastTwoCharacters = takeLast(2)
        when {
            lastTwoCharacters == "==" -> sizeInBytes -= 2
            lastTwoCharacters.endsWith("=") -> sizeInBytes -= 1
        }
        // Integer division floors the size to whole megabytes, so an 8.9 MB image counts as 8 and
        // passes an 8 MB limit.
        return sizeInBytes / MEGABYTE
    }

    private fun isValidImageSize(maxSize: Int, imageSize: Int): Boolean = imageSize <= maxSize
}
