/*
 * Bundles three advert flags, advert and message source details, advert data and a type for
 * request analytics; Serializable, so Java serialization can store or pass it.
 */
package kz.albevo.message.domain.model.message

import java.io.Serializable

import kz.albevo.message.conversation.domain.model.ConversationAdvertData
import kz.albevo.message.conversation.domain.model.MessageSource

data class MessageQueueRequestAnalyticsData(
    val isAdvertAttached: Boolean,
    val isOwnAdvert: Boolean,
    val isAdvertPreviewAvailable: Boolean,
    val advertSource: String?,
    val messageSource: MessageSource,
    val conversationAdvertData: ConversationAdvertData?,
    val advertTypeInAdvertList: String?,
    val type: String?,
): Serializable
