/*
 * Builds a camera capture intent that saves its image to a given Uri. It returns the intent as a
 * success only when some installed activity can handle it, and otherwise as an error carrying an
 * ActivityNotFoundException.
 */
package uz.avtoelon.postv3.photo.presentation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import kz.albevo.sdk.util.model.Response

/**
 * Class for provide post advert intents.
 */
class IntentFactory(private val context: Context) {

    /**
     * Return take photo intent.
     * @param photoUri uri where camera app can save image.
     */
    fun getTakePhotoIntent(photoUri: Uri): Response<Intent, Exception> {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        }

        // Checking resolution first lets the caller show an error instead of starting an intent
        // that no app handles.
        return if (isIntentResolved(intent)) {
            Response.Success(intent)
        } else {
            Response.Error(ActivityNotFoundException("No activity to resolve action ${MediaStore.ACTION_IMAGE_CAPTURE}"))
        }
    }

    private fun isIntentResolved(intent: Intent): Boolean {
        return intent.resolveActivity(context.packageManager) != null
    }
}
