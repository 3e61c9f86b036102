package kz.albevo.message.conversation.presentation.file

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Intents that open a chat document: a downloaded file in an app that views its type, or the
 * document's address in the browser.
 */
class FileViewerWebRouter {

    fun getFileShowIntent(fileUri: Uri, mimeType: String, context: Context): Intent =
        Intent(Intent.ACTION_VIEW)
            .setDataAndType(fileUri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    fun getFileShowIntent(documentUrl: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(documentUrl))
}
