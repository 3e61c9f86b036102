/*
 * Bundles the optional callbacks that the facade passes on to message adapters, component items
 * and the reply-speed item. Every callback defaults to null, so callers set only the ones they
 * need.
 */
package kz.albevo.message.conversation.presentation.factory

import kz.albevo.message.conversation.RatingCallbackData
import kz.albevo.message.conversation.presentation.model.BlockButton
import kz.albevo.message.conversation.presentation.model.MessageComponentPositionData
import kz.albevo.message.domain.model.component.MessageComponent

data class MessageItemListeners(
        val messageComponentClickListener: ((MessageComponent, Int) -> Unit)? = null,
        val messageComponentShowListener: ((MessageComponentPositionData) -> Unit)? = null,
        val blockStateClickListener: ((BlockButton) -> Unit)? = null,
        val callClickListener: ((List<String>, Long) -> Unit)? = null,
        val ratingClickListener: ((RatingCallbackData) -> Unit)? = null
)
