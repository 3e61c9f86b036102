/*
 * Carries source and target storage, advert and message ids for one archive move.
 */
package uz.avtoelon.message.prolong.presentation.model

data class MessageSendToArchiveAdvertData(
    val storageId: String,
    val advertId: Long,
    val toStorageId: String,
    val messageId: Long
)
