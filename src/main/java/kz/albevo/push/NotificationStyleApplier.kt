/*
 * Chooses and applies a NotificationCompat style on a caller's builder, based on how many messages
 * there are and whether an image or icon URL is given. applyStyle stores the builder in a field
 * that the private helpers then write to, so applyStyle must run before any of them. The image and
 * icon paths call fetchBitmap on Dispatchers.IO inside runBlocking, which blocks the calling
 * thread until the bitmap arrives.
 */
package kz.albevo.push

import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

public class NotificationStyleApplier {

    private lateinit var builder: NotificationCompat.Builder

    public fun applyStyle(
        builder: NotificationCompat.Builder,
        messages: List<String>,
        imageUrl: String?,
        iconUrl: String?,
    ) {
        this.builder = builder
        // Zero messages clear any style, one message picks a style by image or icon, and two or
        // more become inbox lines; for example, three messages give a three-line InboxStyle.
        when (messages.size) {
            0 -> applyEmpty()
            1 -> applySingleMessage(messages.first(), imageUrl, iconUrl)
            else -> applyMultiline(messages)
        }
    }

    private fun applyEmpty() {
        builder.setStyle(null)
    }

    private fun applySingleMessage(message: String, imageUrl: String?, iconUrl: String?) {
        when {
            // An image URL wins over an icon URL. If the fetch yields null, nothing is set on the
            // builder, not even big text.
            imageUrl != null -> applyBigPicture(imageUrl)
            iconUrl != null -> applyIcon(iconUrl)
            else -> applyBigText(message)
        }
    }

    private fun applyMultiline(messages: List<String>) {
        val style = NotificationCompat.InboxStyle()
        messages.forEach { message ->
            style.addLine(message)
        }
        builder.setStyle(style)
    }

    private fun applyBigText(text: String) {
        val style = NotificationCompat.BigTextStyle().bigText(text)
        builder.setStyle(style)
    }

    private fun applyBigPicture(imageUrl: String): Unit = runBlocking {
        fetchPhoto(imageUrl)?.let { photo ->
            builder.setLargeIcon(photo)
            val style = NotificationCompat.BigPictureStyle()
                .bigPicture(photo)
                .bigLargeIcon(null as Bitmap?)
            builder.setStyle(style)
        }
    }

    private fun applyIcon(iconUrl: String): Unit = runBlocking {
        fetchPhoto(iconUrl)?.let { photo ->
            builder.setLargeIcon(photo)
        }
    }

    private suspend fun fetchPhoto(urlString: String?): Bitmap? {
        return urlString?.let {
            withContext(Dispatchers.IO) {
                fetchBitmap(urlString)
            }
        }
    }
}
