/*
 * Stores the created and edited adverts and two flags in the shared post-advert data, then returns
 * a new PhotoAttachFragment built with no arguments.
 */
package uz.torvilio.post.photo

import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.post.domain.PostAdvertRepository

class PhotoAttachRouter(private val postAdvertRepository: PostAdvertRepository) {

    fun createInstance(
        createdAdvert: Advertisement,
        editedAdvert: Advertisement?,
        isModerationNeed: Boolean,
        isFreeLimitExceeded: Boolean
    ): PhotoAttachFragment {
        // The data is read, changed and saved back as one object, so any fields not set here keep
        // the values that the read returned.
        postAdvertRepository.readPostAdvertData().also {
            it.createdAdvert = createdAdvert
            it.editedAdvert = editedAdvert
            it.isModerationNeeded = isModerationNeed
            it.isFreeLimitExceeded = isFreeLimitExceeded
            postAdvertRepository.savePostAdvertData(it)
        }

        return PhotoAttachFragment()
    }
}
