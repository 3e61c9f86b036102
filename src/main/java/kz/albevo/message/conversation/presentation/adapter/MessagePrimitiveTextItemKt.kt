/*
 * Default link mask for MessagePrimitiveTextItem; zero asks Linkify for no links.
 */
@file:JvmName("MessagePrimitiveTextItemKt")

package kz.albevo.message.conversation.presentation.adapter

internal const val UNDEFINED_LINK_MASK = 0
