/*
 * Builds an intent that lets the user choose images from another app, and reads the chosen image
 * URIs from the result intent. getChoosePhotoIntent sets up an ACTION_PICK intent on the external
 * media store images and an ACTION_GET_CONTENT intent, both typed IMAGE_TYPE, and asks both to
 * allow multiple selection unless single photo mode is set. parseGalleryIntentResult then reads
 * the data that comes back.
 */
package kz.albevo.photopicker.presentation.router

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import kz.albevo.photopickerv2.presentation.IMAGE_TYPE

class ExternalChoosePhotoRouter {

    fun getChoosePhotoIntent(dialogTitle: String, isSinglePhotoMode: Boolean): Intent {
        val getContentIntent = createActionGetContentIntent()
        val pickIntent = createActionPickIntent()
        if (!isSinglePhotoMode) {
            getContentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        // The pick intent is the chooser's main target, and the get-content intent is added as an
        // extra starting choice.
        return createChooser(dialogTitle, pickIntent, getContentIntent)
    }

    fun parseGalleryIntentResult(data: Intent?): List<Uri> {
        // Multiple selection arrives in clipData. If that gives no URIs, the code falls back to
        // the single data URI, so a one-item result is still returned.
        val uriList = data?.clipData?.let { toUriList(it) }
            ?.takeIf { it.isNotEmpty() }
        if (uriList != null) return uriList

        return if (data?.data != null) {
            listOf(data.data!!)
        } else {
            // Null data, or data with neither clip URIs nor a data URI, gives an empty list.
            emptyList()
        }
    }

    private fun createActionGetContentIntent(): Intent {
        return Intent(Intent.ACTION_GET_CONTENT).apply {
            type = IMAGE_TYPE
        }
    }

    private fun createActionPickIntent(): Intent {
        return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = IMAGE_TYPE
        }
    }

    private fun createChooser(
        dialogTitle: String,
        primaryIntent: Intent,
        extraIntent: Intent
    ): Intent {
        return Intent.createChooser(primaryIntent, dialogTitle).apply {
            putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(extraIntent))
        }
    }

    private fun toUriList(clipData: ClipData): List<Uri> {
        val uris = mutableListOf<Uri>()
        for (i in 0 until clipData.itemCount) {
            clipData.getItemAt(i).uri?.let { uris += it }
        }
        return uris
    }
}
