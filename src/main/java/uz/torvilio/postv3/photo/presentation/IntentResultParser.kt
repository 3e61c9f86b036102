/*
 * Turns a gallery picker result into image Uris. It prefers the multi-select ClipData and falls
 * back to the single data Uri.
 */
package uz.torvilio.postv3.photo.presentation

import android.content.ClipData
import android.content.Intent
import android.net.Uri

class IntentResultParser {

    /**
     * Parse gallery intent and return list of Uri.
     * @param data can be null.
     */
    fun parseGalleryIntentResult(data: Intent?): List<Uri> {
        val clipdata = data?.clipData
        val uris = clipdata?.toUriList()

        return when {
            // An empty ClipData, or one whose items have no Uri, falls through to data, and a null
            // intent yields an empty list.
            !uris.isNullOrEmpty() -> uris
            data?.data != null -> listOf(data.data!!)
            else -> emptyList()
        }
    }

    private fun ClipData.toUriList(): List<Uri> {
        val result = mutableListOf<Uri>()
        for (i in 0 until itemCount) {
            getItemAt(i).uri?.let {
                result += it
            }
        }

        return result
    }
}
