/*
 * Starts an advert post by clearing stored post data and saving a new PostAdvertData built from
 * the arguments. With the defaults, the flow has no category, no edited advert and all flags
 * false.
 */
package uz.avtoelon.post.domain

import kz.albevo.sdk.api.models.Advertisement

class PostAdvertInteractor(
    private val postAdvertRepository: PostAdvertRepository
) {

    fun startAdvertPost(
        catId: Long? = null,
        editAdvert: Advertisement? = null,
        isFromDraft: Boolean = false,
        isRejected: Boolean = false,
        source: String? = null,
        shouldOpenOldPost: Boolean = false,
    ) {
        // Clearing runs before saving; reversing the order would remove the record just saved.
        postAdvertRepository.removePostAdvertData()
        val advertData = PostAdvertData(
            catId = catId,
            editedAdvert = editAdvert,
            isFromDraft = isFromDraft,
            isRejected = isRejected,
            source = source,
            shouldOpenOldPost = shouldOpenOldPost
        )
        postAdvertRepository.savePostAdvertData(advertData)
    }
}
