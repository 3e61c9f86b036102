/*
 * Starts an advert-posting flow by replacing the stored PostAdvertData with one built from the
 * arguments. A call with no arguments stores a new-post record with every field null or false.
 */
package uz.torvilio.post.domain

import kz.albevo.sdk.api.models.Advertisement

class PostAdvertInteractor(private val postAdvertRepository: PostAdvertRepository) {

    fun startAdvertPost(
        catId: Long? = null,
        editAdvert: Advertisement? = null,
        isFromDraft: Boolean = false,
        source: String? = null,
        isAdditionalPost: Boolean = false,
        isThreeVersionNewPost: Boolean = false
    ) {
        // Removing first ensures nothing from a previous flow survives next to the new record.
        postAdvertRepository.removePostAdvertData()
        postAdvertRepository.savePostAdvertData(
            PostAdvertData(
                catId = catId,
                editAdvert = editAdvert,
                isFromDraft = isFromDraft,
                sourceBottomNavBar = source,
                isAdditionalPost = isAdditionalPost,
                isThreeVersionNewPost = isThreeVersionNewPost
            )
        )
    }
}
