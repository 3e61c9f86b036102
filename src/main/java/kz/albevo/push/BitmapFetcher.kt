package kz.albevo.push

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import kz.albevo.sdk.util.Logger

/**
 * Downloads and decodes an image for a notification; null when it can't be had.
 */
internal fun fetchBitmap(url: String): Bitmap? = try {
    URL(url).openStream().use { BitmapFactory.decodeStream(it) }
} catch (e: Exception) {
    Logger.w("NotificationStyleApplier", "Image not loaded $url", e)
    null
}
