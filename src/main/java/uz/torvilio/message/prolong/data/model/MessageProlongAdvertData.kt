/*
 * Holds the arguments for applying a service to an advert; messageId is required here.
 */
package uz.torvilio.message.prolong.data.model

import kz.albevo.network.model.Auth

data class MessageProlongAdvertData(
    val storageId: String,
    val advertId: Long,
    val serviceName: String,
    val auth: Auth,
    val skipLog: Boolean,
    val messageId: Long,
)
