/*
 * Bundles the advert, storage, service name and price, auth, log flag and message id for one
 * prolongation request.
 */
package uz.avtoelon.message.prolong.data.model

import kz.albevo.network.model.Auth

data class MessageProlongAdvertData(
    val storageId: String,
    val advertId: Long,
    val serviceName: String,
    val servicePrice: Long,
    val auth: Auth,
    val skipLog: Boolean,
    val messageId: Long
)
