/*
 * Holds the arguments for moving an advert; messageId defaults to null.
 */
package uz.torvilio.message.prolong.data.model

data class MessageMoveAdvertStorageData(
    val advertId: Long,
    val currentStorage: String,
    val destinationStorage: String,
    val messageId: Long? = null,
)
