/*
 * Immutable notification inputs; @JvmOverloads lets Java callers omit both trailing image URLs,
 * which default to null.
 */
package kz.albevo.push.models

import android.app.PendingIntent

internal data class SendNotificationParams @JvmOverloads constructor(
    val tag: String?,
    val id: Int,
    val title: String?,
    val messages: List<String>,
    val pendingIntent: PendingIntent?,
    val smallImageUrl: String? = null,
    val imageUrl: String? = null
)
