/*
 * Shared constants for the audio presenter: the URL separator, the mm:ss timeline format and the
 * log tag.
 */
@file:JvmName("AudioMessagePresenterKt")

package kz.albevo.message.conversation.presentation.adapter.audio

import kz.albevo.sdk.util.Logger

internal const val URL_DELIMITER = "/"
internal const val TIMELINE_FORMAT = "%02d:%02d"
internal val TAG = Logger.makeLogTag("AudioMessagePresenter")
