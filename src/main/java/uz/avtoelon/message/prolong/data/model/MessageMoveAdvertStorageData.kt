/*
 * Names an advert and the storages it moves from and to; messageId is optional.
 */
package uz.avtoelon.message.prolong.data.model

data class MessageMoveAdvertStorageData(
    val advertId: Long,
    val currentStorage: String,
    val destinationStorage: String,
    val messageId: Long? = null
)
