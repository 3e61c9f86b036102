@file:JvmName("MessageImageItemKt")

package kz.albevo.message.conversation.presentation.adapter

import kz.albevo.sdk.util.Logger

internal val TAG: String = Logger.makeLogTag(MessageImageItem::class.java.simpleName)
/**
 * Percentage below which progress updates are ignored.
 */
internal const val PROGRESS_MINIMAL_THRESHOLD_VALUE = 20
