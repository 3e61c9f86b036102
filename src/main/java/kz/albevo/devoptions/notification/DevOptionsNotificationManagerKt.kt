/*
 * Holds the shared constants for the devOptions notification: channel identity and texts, button
 * labels, request code and notification id.
 */
@file:JvmName("DevOptionsNotificationManagerKt")

package kz.albevo.devoptions.notification

internal const val NO_REQUEST_CODE = 0
internal const val CHANNEL_ID = "devOptions"
internal const val CHANNEL_GROUP = "devOptionsGroup"
internal const val CHANNEL_NAME = "Dev options"
internal const val CHANNEL_DESCRIPTION = "Used to open dev options screen"
internal const val ANALYTICS_BUTTON_TEXT = "Аналитика"
internal const val WEB_VIEW_LOGS_BUTTON_TEXT = "WebView"

/**
 * This id is fixed, so every post replaces the same notification.
 */
internal const val NOTIFICATION_ID = -432420663
