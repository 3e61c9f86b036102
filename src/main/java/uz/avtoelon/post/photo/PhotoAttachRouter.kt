/*
 * Before creating the photo-attach fragment, it reads the repository's post-advert data,
 * overwrites the created and edited adverts and the moderation and free-limit flags, and saves it
 * back. All other fields keep their earlier values, and the returned fragment is built with no
 * arguments.
 */
package uz.avtoelon.post.photo

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.post.domain.PostAdvertRepository

class PhotoAttachRouter(private val postAdvertRepository: PostAdvertRepository) {

    fun createInstance(createdAdvert: Advertisement,
                       editedAdvert: Advertisement?,
                       isModerationNeed: Boolean,
                       isFreeLimitExceeded: Boolean): PhotoAttachFragment {

        val data = postAdvertRepository.readPostAdvertData()
        data.apply {
            this.createdAdvert = createdAdvert
            this.editedAdvert = editedAdvert
            this.isModerationNeeded = isModerationNeed
            this.isFreeLimitExceeded = isFreeLimitExceeded
        }

        postAdvertRepository.savePostAdvertData(data)

        return PhotoAttachFragment()
    }
}
