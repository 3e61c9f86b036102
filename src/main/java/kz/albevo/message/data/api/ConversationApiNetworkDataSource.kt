/*
 * Sending a message returns the network layer's Response, while a message action returns the SDK
 * Response, whose error type is Exception. cancelSendRequest returns nothing.
 */
package kz.albevo.message.data.api

import kz.albevo.message.data.model.ApiSendMessageActionResponse
import kz.albevo.message.data.model.ApiSendMessageResponse
import kz.albevo.message.domain.model.message.Message
import kz.albevo.network.model.Response

/**
 * Sends chat messages and message actions to the messaging server.
 */
interface ConversationApiNetworkDataSource {

    fun sendMessage(outgoingMessage: Message): Response<ApiSendMessageResponse>

    fun cancelSendRequest()

    fun sendMessageAction(path: String): kz.albevo.sdk.util.model.Response<ApiSendMessageActionResponse, Exception>
}
