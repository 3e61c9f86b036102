/*
 * Performs file work for photo attachment using an Android Context. It creates temp image files
 * with FileProvider URIs, resolves URIs to paths, copies URIs into local storage, writes streams
 * to disk and measures file size. Its methods throw on failure and leave wrapping into Response to
 * the caller.
 */
package uz.avtoelon.postv3.photo.data

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import uz.avtoelon.postv3.photo.domain.model.TempPhotoFile
import uz.avtoelon.util.AppUtils

class FileLocalDataSource(private val context: Context) {

    fun getTempFileForPhoto(): TempPhotoFile {
        val file = getTempFile()
        return TempPhotoFile(file = file, fileUri = getTempFileUri(file = file))
    }

    fun getPathForUri(uri: String): String {
        // Falls back to the URI string itself when AppUtils finds no path.
        return AppUtils.getPath(context, Uri.parse(uri)) ?: uri
    }

    fun copyToLocalStorage(photoPath: String): String {
        // !! throws NullPointerException when AppUtils returns no file.
        val file = AppUtils.copyUriStorage(context, Uri.parse(photoPath))!!
        return file.path
    }

    fun storeFile(outputStream: ByteArrayOutputStream, path: String) {
        FileOutputStream(path).use { fileOutputStream ->
            outputStream.writeTo(fileOutputStream)
        }
    }

    fun getFileSizeInMb(path: String): Float {
        // For example, 5,242,880 bytes gives 5.0. A missing file has length 0, so it gives 0.0.
        return File(path).length() / (1024.0f * 1024.0f)
    }

    private fun getTempFile(): File {
        return AppUtils.createTempImageFile(context, "")
    }

    private fun getTempFileUri(file: File): String {
        // The authority must match a FileProvider declared by the app, otherwise getUriForFile
        // throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
                context, "uz.avtoelon.provider", file)
        return uri.toString()
    }
}

private const val MEGABYTE = 1024 * 1024

private const val EMPTY_PREFIX = ""
