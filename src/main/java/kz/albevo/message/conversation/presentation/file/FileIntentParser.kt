/*
 * Pulls the size, MIME type, address and display name of a chosen document from the Intent's data
 * URI, querying the content resolver one column at a time. A missing URI never throws: each getter
 * falls back to 0 or an empty string.
 */
package kz.albevo.message.conversation.presentation.file

import android.content.Context
import android.content.Intent
import android.provider.OpenableColumns

/**
 * Reads the file picked in the system file chooser from the returned intent.
 */
class FileIntentParser {

    /**
     * The size in bytes, the unit FileValidationUseCase.isValidSize checks; 0 when unknown.
     */
    fun getFileSizeMB(data: Intent, context: Context): Long =
        queryColumn(data, context, OpenableColumns.SIZE)?.toLongOrNull() ?: 0L

    /**
     * Empty when the intent has no URI or the resolver knows no type for it.
     */
    fun getFileMimeType(data: Intent, context: Context): String =
        data.data?.let { context.contentResolver.getType(it) }.orEmpty()

    fun getFilePath(data: Intent): String = data.data?.toString().orEmpty()

    /**
     * Falls back to the URI's last path segment when the provider gives no name.
     */
    fun getFileName(data: Intent, context: Context): String =
        queryColumn(data, context, OpenableColumns.DISPLAY_NAME)
            ?: data.data?.lastPathSegment.orEmpty()

    private fun queryColumn(data: Intent, context: Context, column: String): String? {
        val uri = data.data ?: return null
        // use closes the cursor. Null comes back for a missing column, an empty cursor or a null
        // cell.
        return context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(column)
            if (index >= 0 && cursor.moveToFirst() && !cursor.isNull(index)) cursor.getString(index) else null
        }
    }
}
