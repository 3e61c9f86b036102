package kz.albevo.message.data

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.InputStream
import kz.albevo.message.domain.ConversationImageCompressor
import kz.albevo.sdk.util.Logger
import uz.avtoelon.post.photo.imagerotator.ImageRotator

private val TAG = Logger.makeLogTag("ConversationImageCompressor")

/**
 * Longest side of a sent image, in pixels.
 */
private const val MAX_IMAGE_SIDE = 1600
private const val JPEG_QUALITY = 80
private const val COMPRESSED_DIR = "compressed_images"

/**
 * Scales an image down to [MAX_IMAGE_SIDE], turns it upright and writes it as JPEG into a folder
 * of [currWorkDirPath], which [removeCompressedFiles] empties.
 */
internal class DefaultConversationImageCompressor(
    private val contentResolver: ContentResolver,
    private val imageRotator: ImageRotator,
    private val currWorkDirPath: File
) : ConversationImageCompressor {

    private val outputDir: File
        get() = File(currWorkDirPath, COMPRESSED_DIR)

    override fun getCompressedImageFile(inputImagePath: String): File? {
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            openStream(inputImagePath)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null

            val options = BitmapFactory.Options().apply {
                inSampleSize = getSampleSize(maxOf(bounds.outWidth, bounds.outHeight))
            }
            val decoded = openStream(inputImagePath)?.use { BitmapFactory.decodeStream(it, null, options) }
                ?: return null
            val bitmap = imageRotator.rotate(inputImagePath, scaleDown(decoded))

            outputDir.mkdirs()
            val outputFile = File(outputDir, "${System.nanoTime()}.jpg")
            outputFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
            outputFile
        } catch (exception: Exception) {
            Logger.e(TAG, exception.localizedMessage, exception)
            null
        }
    }

    override fun removeCompressedFiles() {
        outputDir.listFiles()?.forEach { it.delete() }
    }

    private fun openStream(path: String): InputStream? {
        val file = File(path)
        return if (file.exists()) file.inputStream() else contentResolver.openInputStream(Uri.parse(path))
    }

    /**
     * The largest power of two that keeps the longest side at or above [MAX_IMAGE_SIDE].
     */
    private fun getSampleSize(longestSide: Int): Int {
        var sampleSize = 1
        while (longestSide / (sampleSize * 2) >= MAX_IMAGE_SIDE) sampleSize *= 2
        return sampleSize
    }

    private fun scaleDown(bitmap: Bitmap): Bitmap {
        val longestSide = maxOf(bitmap.width, bitmap.height)
        if (longestSide <= MAX_IMAGE_SIDE) return bitmap
        val scale = MAX_IMAGE_SIDE.toFloat() / longestSide
        val width = maxOf(1, (bitmap.width * scale).toInt())
        val height = maxOf(1, (bitmap.height * scale).toInt())
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}
