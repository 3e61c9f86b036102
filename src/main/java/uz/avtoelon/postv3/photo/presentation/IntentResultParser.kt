/*
 * Turns a gallery picker result into content URIs, preferring multi-item clip data, then the
 * single data URI, otherwise an empty list.
 */
package uz.avtoelon.postv3.photo.presentation

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import javax.inject.Inject

class IntentResultParser @Inject constructor() {

    fun parseGalleryIntentResult(data: Intent?): List<Uri> =
        data?.clipData?.toUriList().takeIf { it != null && it.isNotEmpty() }
            ?: data?.data?.let { listOf(it) }.orEmpty()

    private fun ClipData.toUriList(): List<Uri> = mutableListOf<Uri>()
        .apply {
            // Items without a URI are skipped, so the list can be shorter than itemCount.
            repeat(itemCount) { i ->
                getItemAt(i).uri?.let { add(it) }
            }
        }

}
