/*
 * These are the argument keys shared by the router and the screen it builds, so renaming one
 * splits writer from reader.
 */
package kz.albevo.message.conversations.presentation

internal const val MESSAGE_BOT_KEY = "bot_key"
internal const val MESSAGE_SOURCE_KEY = "message_source"
internal const val CONVERSATION_ID_KEY = "conversation_id"
internal const val ADVERT_SOURCE_KEY = "advert_source"
internal const val RESALE_SOURCE_KEY = "resale_source"
