/*
 * Holds the advert id, the message id and two storage ids as plain immutable values.
 */
package uz.torvilio.message.prolong.presentation.model

data class MessageSendToArchiveAdvertData(
    val storageId: String,
    val advertId: Long,
    val toStorageId: String,
    val messageId: Long
)
