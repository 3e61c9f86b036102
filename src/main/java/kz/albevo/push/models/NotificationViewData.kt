package kz.albevo.push.models

import android.app.PendingIntent
import androidx.core.app.NotificationCompat

/**
 * Данные для создания нотификации
 * @param id Id нотификации в системе
 * @param tag Тег нотификации
 * @param title Заголовок нотификации
 * @param messages Сообщения
 * @param pendingIntent Интент нажатия
 * @param actions Действия нотификации
 * @param imageUrl Картинка для большой нотификации
 * @param iconUrl Иконка
 */
public data class NotificationViewData @JvmOverloads constructor(
    val id: Int,
    val tag: String?,
    val title: String?,
    val messages: List<String>,
    val pendingIntent: PendingIntent,
    val actions: List<NotificationCompat.Action> = listOf(),
    val imageUrl: String? = null,
    val iconUrl: String? = null,
)
