package kz.albevo.message.conversation.presentation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/**
 * Builds and starts the intents that the conversation screen hands to other apps: a browser for a
 * link and the camera for a photo.
 */
class ConversationImplicitIntentLauncher {

    /**
     * [onError] runs when no app can open [url].
     */
    fun openUrl(context: Context, url: String, onError: () -> Unit) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            onError()
        }
    }

    /**
     * A camera intent that writes into [tempImageFile] through the app's file provider, or null
     * when no camera app is there.
     */
    fun getTakePictureIntent(context: Context, fileProviderAuthorities: String, tempImageFile: File): Intent? {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(context.packageManager) == null) return null
        val uri = FileProvider.getUriForFile(context, fileProviderAuthorities, tempImageFile)
        return intent
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
