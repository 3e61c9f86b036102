/*
 * Immutable bundle of one rating event's fields; every field, including the action, is nullable,
 * so each consumer has to handle absent values.
 */
package kz.albevo.message.conversation

import kz.albevo.message.domain.model.component.rating.MessageComponentModelRatingItemActionData

data class RatingCallbackData(
    val advertId: Long?,
    val name: String?,
    val value: Int?,
    val eventName: String?,
    val eventParameters: Map<String?, String?>?,
    val action: MessageComponentModelRatingItemActionData?
)
