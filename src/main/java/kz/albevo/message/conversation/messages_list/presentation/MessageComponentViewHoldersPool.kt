/*
 * Keeps released component view holders in one stack per component type and hands them out again
 * before creating new ones. A request pops the most recently released holder of that type. Only
 * when none is left does createViewHolder build one. Every created holder shares the listeners,
 * the image loader and the single time-render delegate given to the pool. Released holders stay in
 * the map until they are taken again. Nothing caps or clears the stacks.
 */
package kz.albevo.message.conversation.messages_list.presentation

import android.view.ViewGroup
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.adapter.MessageTimeRenderDelegate
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.MessageActionButtonComponentViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.MessageAdvertComponentViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.MessageAudioComponentViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.MessageBlankBlockComponentViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.MessageButtonsGridComponentViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.MessageFileComponentViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.MessageImageComponentViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.MessageLoaderComponentViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.MessageLocationComponentViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.MessagePrimitiveTextComponentViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.MessageTextComponentViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory

/**
 * Holders are handled under the general component data type, which is the type callers bind and
 * release.
 */
private typealias ComponentViewHolder = MessageComponentViewHolder<MessageData.Message, MessageComponentData>

/**
 * Keeps released component view holders by type and hands them out again, so message bubbles
 * reuse component views instead of inflating them on every bind.
 */
internal class MessageComponentViewHoldersPool(
    private val messageItemListeners: MessageItemListeners,
    private val imageLoadManager: ImageLoaderRequestFactory,
    private val messageTimeRenderDelegate: MessageTimeRenderDelegate = MessageTimeRenderDelegate()
) {

    // Each ArrayDeque is used as a stack. A type gets its key only on its first release.
    private val releasedViewHolders = mutableMapOf<MessageComponentType, ArrayDeque<ComponentViewHolder>>()

    // If Text holders A and then B are released, the next two Text requests get B and then A, and
    // a third creates a new one. parent is used only when creating, so a reused holder was built
    // with the parent it was first created for.
    fun getMessageComponentViewHolder(parent: ViewGroup, type: MessageComponentType): ComponentViewHolder {
        return releasedViewHolders[type]?.removeLastOrNull() ?: createViewHolder(parent, type)
    }

    fun releaseMessageComponentViewHolder(viewHolder: ComponentViewHolder) {
        // The key is the holder's own messageComponentType. A holder released twice is stored
        // twice and can be handed out twice.
        releasedViewHolders.getOrPut(viewHolder.messageComponentType) { ArrayDeque() }.addLast(viewHolder)
    }

    // Each branch builds a holder for a different component data subtype. The cast to the general
    // data type is unchecked because generics are erased, so a mismatch would only show when data
    // is bound.
    @Suppress("UNCHECKED_CAST")
    private fun createViewHolder(parent: ViewGroup, type: MessageComponentType): ComponentViewHolder {
        // Each type gets the listeners and helpers its holder takes. A type without a branch
        // throws IllegalArgumentException.
        val viewHolder: MessageComponentViewHolder<MessageData.Message, *> = when (type) {
            MessageComponentType.Text -> MessageTextComponentViewHolder(
                parent,
                messageTimeRenderDelegate,
                messageItemListeners.onLocalMessageClicked
            )
            MessageComponentType.PrimitiveText -> MessagePrimitiveTextComponentViewHolder(
                parent,
                messageTimeRenderDelegate,
                messageItemListeners.onLocalMessageClicked
            )
            MessageComponentType.ActionButton -> MessageActionButtonComponentViewHolder(
                parent,
                messageItemListeners.onMessageComponentClicked,
                messageTimeRenderDelegate
            )
            MessageComponentType.Advert -> MessageAdvertComponentViewHolder(
                parent,
                messageItemListeners.onCallClicked,
                messageItemListeners.onMessageComponentClicked,
                messageTimeRenderDelegate,
                imageLoadManager
            )
            MessageComponentType.BlankBlock -> MessageBlankBlockComponentViewHolder(parent, messageTimeRenderDelegate)
            MessageComponentType.Document -> MessageFileComponentViewHolder(
                parent,
                messageItemListeners.onMessageComponentClicked,
                messageItemListeners.onLocalMessageClicked,
                messageTimeRenderDelegate
            )
            // The loader holder takes only the parent: no listeners and no time delegate.
            MessageComponentType.Loader -> MessageLoaderComponentViewHolder(parent)
            MessageComponentType.Image -> MessageImageComponentViewHolder(
                parent,
                messageItemListeners.onMessageComponentClicked,
                messageTimeRenderDelegate,
                imageLoadManager
            )
            MessageComponentType.Location -> MessageLocationComponentViewHolder(
                parent,
                messageItemListeners.onMessageComponentClicked,
                messageTimeRenderDelegate
            )
            MessageComponentType.Audio -> MessageAudioComponentViewHolder(parent, messageTimeRenderDelegate)
            MessageComponentType.ButtonsGrid -> MessageButtonsGridComponentViewHolder(
                parent,
                messageItemListeners.onMessageComponentClicked
            )
            else -> throw IllegalArgumentException("No view holder for message component $type")
        }
        // The one cast point, used for holders of every type.
        return viewHolder as ComponentViewHolder
    }
}
