/*
 * Shows a Lottie loading animation as a message component. Binding only records the message in a
 * field. Unbinding cancels the animation on the loader view.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders

import android.view.ViewGroup

import com.airbnb.lottie.LottieAnimationView

import kz.albevo.message.R
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.sdk.util.extension.view.inflate

internal class MessageLoaderComponentViewHolder(
    parentView: ViewGroup
) : MessageComponentViewHolder<MessageData.Message, MessageComponentData.Loader>(
    parentView.inflate(R.layout.layout_message_loader, attachToRoot = false),
    MessageComponentType.Loader
){

    private val loaderView: LottieAnimationView = itemView.findViewById(R.id.layout_message_loader_animation_view)
    private var messageData: MessageData.Message? = null

    /**
     * Stops the Lottie animation when the base class unbinds this holder.
     */
    override fun onUnbind() {
        loaderView.cancelAnimation()
    }

    override fun onBind(
        messageData: MessageData.Message,
        messageComponentData: MessageComponentData.Loader,
        position: Int
    ) {
        this.messageData = messageData
    }

}
