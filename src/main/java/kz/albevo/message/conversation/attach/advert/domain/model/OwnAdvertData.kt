package kz.albevo.message.conversation.attach.advert.domain.model

import java.io.Serializable

/**
 * One of the user's own adverts, picked to attach to a message. Serializable, because the advert
 * list screen returns it in its result intent.
 */
class OwnAdvertData(
    private val id: Long,
    private val title: String,
    private val price: String,
    private val photoPath: String?,
    private val sectionId: Int
) : Serializable {

    fun getId(): Long = id

    fun getTitle(): String = title

    fun getPrice(): String = price

    fun getPhotoPath(): String? = photoPath

    fun getSectionId(): Int = sectionId
}
