/*
 * Pairs a message component's data with an Int position.
 */
package kz.albevo.message.conversation.presentation.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData

@Parcelize
data class MessageComponentPositionData(
    val messageComponentData: MessageComponentData,
    val position: Int
) : Parcelable
