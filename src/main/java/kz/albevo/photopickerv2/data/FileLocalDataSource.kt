/*
 * Creates an empty JPEG file for a new photo in the app's photos folder on external storage, and
 * returns it together with its content URI from FileProvider under the given authority. File names
 * join the current time in milliseconds and a per-instance counter, so two files made in the same
 * millisecond still differ.
 */
package kz.albevo.photopickerv2.data

import android.content.Context
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import kz.albevo.photopickerv2.domain.model.TempPhotoFile

internal class FileLocalDataSource(
    private val context: Context,
    private val fileProviderAuthorities: String
) {
    /**
     * Starts at 0. getAndIncrement keeps names apart across threads too: two calls in one
     * millisecond give the same time followed by -0.jpg and -1.jpg.
     */
    private val photoCounter = AtomicInteger(0)

    @Throws(IOException::class)
    fun getTempFileForPhoto(): TempPhotoFile {
        val tempImageFile = createTempImageFile()
        val tempFileUri = getTempFileUri(tempImageFile)
        return TempPhotoFile(tempImageFile, tempFileUri)
    }

    @Throws(IOException::class)
    private fun createTempImageFile(): File {
        val tempImagePath = getTempPhotosDirectoryPath()
            .append(Calendar.getInstance().timeInMillis)
            .append("-")
            .append(photoCounter.getAndIncrement())
            .append(".jpg")
            .toString()
        return createTempFile(tempImagePath)
    }

    private fun getTempPhotosDirectoryPath(): StringBuilder {
        val externalRootPath = Environment.getExternalStorageDirectory().absolutePath
        return StringBuilder(externalRootPath)
            .append(File.separatorChar)
            .append("Android/data/")
            .append(context.packageName)
            .append("/files/photos/")
    }

    @Throws(IOException::class)
    private fun createTempFile(filePath: String): File {
        val tempFile = File(filePath)
        // A file that already exists is reused as it is. The folders are made first, since
        // createNewFile throws IOException when the parent directory is missing.
        if (!tempFile.exists()) {
            tempFile.parentFile?.mkdirs()
            tempFile.createNewFile()
        }
        return tempFile
    }

    private fun getTempFileUri(tempFile: File): String {
        // Throws IllegalArgumentException if the file lies outside the paths configured for this
        // authority.
        val uri = FileProvider.getUriForFile(
            context,
            fileProviderAuthorities,
            tempFile
        )
        return uri.toString()
    }
}
