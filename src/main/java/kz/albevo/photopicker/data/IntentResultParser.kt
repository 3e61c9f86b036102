/*
 * Turns a gallery result Intent into picked URIs, preferring the multi-item clip data and falling
 * back to the single data URI.
 */
package kz.albevo.photopicker.data

import android.content.ClipData
import android.content.Intent
import android.net.Uri

internal class IntentResultParser {
    fun parseGalleryIntentResult(data: Intent?): List<Uri> {
        val clipDataUriList: List<Uri>? = data?.clipData?.toUriList()
        // An empty clip list also falls back to data; a null intent or no URI gives an empty list.
        return if (!clipDataUriList.isNullOrEmpty()) clipDataUriList else data?.data?.let { listOf(it) }
            ?: emptyList()
    }

    private fun ClipData.toUriList(): List<Uri> {
        return mutableListOf<Uri>().apply {
            repeat(itemCount) { i ->
                val uri = getItemAt(i).uri
                if (uri != null) {
                    add(uri)
                }
            }
        }
    }
}
