/*
 * Handles device-side photo files. It creates a temp image file with a URI other apps can open,
 * resolves URIs to file paths, copies content into app storage, writes JPEG bytes to a path and
 * reports file sizes.
 */
package uz.torvilio.postv3.photo.data

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Objects
import uz.torvilio.postv3.photo.domain.model.TempPhotoFile
import uz.torvilio.util.AppUtils

private const val MEGABYTE = 1024 * 1024

private const val EMPTY_PREFIX = ""

class FileLocalDataSource(private val context: Context) {

    fun getTempFileForPhoto(): TempPhotoFile {
        val photo: File = getTempFile()
        val photoUri: String = getTempFileUri(photo)

        return TempPhotoFile(photo, photoUri)
    }

    fun getPathForUri(uri: String): String {
        // When AppUtils cannot resolve a path, the original URI string is returned.
        return AppUtils.getPath(context, uri.toUri()) ?: uri
    }

    fun copyToLocalStorage(photoPath: String): String {
        // Throws NullPointerException when the copy yields null; the repository turns that into an
        // Error.
        return Objects.requireNonNull(AppUtils.copyUriStorage(context, photoPath.toUri()))
    }

    fun storeFile(outputStream: ByteArrayOutputStream, path: String) {
        // use closes the file stream even if writing throws.
        FileOutputStream(path).use { fileOutputStream ->
            outputStream.writeTo(fileOutputStream)
        }
    }

    fun getFileSizeInMb(path: String): Float {
        // For example, 2,097,152 bytes / 1,048,576 = 2.0; a missing file has length 0 and gives 0.
        return File(path).length() / MEGABYTE.toFloat()
    }

    private fun getTempFile(): File {
        return AppUtils.createTempImageFile(context, EMPTY_PREFIX)
    }

    private fun getTempFileUri(file: File): String {
        val fileUri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(file)
        } else {
            FileProvider.getUriForFile(context, "uz.avtoelon.provider", file)
        }

        return fileUri.toString()
    }
}
