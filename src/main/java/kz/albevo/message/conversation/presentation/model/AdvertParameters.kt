/*
 * Carries an advert id and its nullable status, plus optional storage, click-source, message-kind
 * and URI values that default to null when omitted.
 */
package kz.albevo.message.conversation.presentation.model

import java.net.URI

import kz.albevo.message.conversation.messages_list.domain.model.AdvertMessageComponentAdvertStatus

data class AdvertParameters(
    val advertId: Long,
    val advertMessageComponentAdvertStatus: AdvertMessageComponentAdvertStatus?,
    val storage: String? = null,
    val clickSource: String? = null,
    val messageKind: String? = null,
    val uri: URI? = null
)
