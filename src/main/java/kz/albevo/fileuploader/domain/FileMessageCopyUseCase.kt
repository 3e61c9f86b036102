package kz.albevo.fileuploader.domain

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import java.io.InputStream
import kz.albevo.message.conversation.presentation.ConversationContract

/**
 * Copies a picked file into [directory], the app's own storage for files being sent, so that it
 * stays readable until the upload ends.
 */
class FileMessageCopyUseCase(
    private val contentResolver: ContentResolver,
    private val directory: File,
) {

    /**
     * [path] is a content or file uri, or a plain file path. The result goes to [callback], also
     * when the copy fails.
     */
    fun execute(fileName: String, path: String, mimeType: String, callback: ConversationContract.Presenter) {
        val copy = try {
            directory.mkdirs()
            File(directory, fileName).also { target ->
                openInputStream(path).use { input -> target.outputStream().use { input.copyTo(it) } }
            }
        } catch (e: Exception) {
            null
        }

        if (copy == null) {
            callback.onFileCopyFailed()
        } else {
            callback.onFileCopiedToInternalMemory(fileName, copy.absolutePath, mimeType)
        }
    }

    private fun openInputStream(path: String): InputStream {
        val uri = Uri.parse(path)
        return if (uri.scheme == null) {
            File(path).inputStream()
        } else {
            contentResolver.openInputStream(uri) ?: throw IllegalStateException("Can not open $path")
        }
    }
}
