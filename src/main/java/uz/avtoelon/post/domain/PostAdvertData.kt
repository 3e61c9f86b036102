package uz.avtoelon.post.domain

import kz.albevo.sdk.api.models.Advertisement

/**
 * State of the advert being posted or edited, shared by the post screens through
 * PostAdvertRepository.
 */
data class PostAdvertData(
    var catId: Long? = null,
    var editedAdvert: Advertisement? = null,
    var isFromDraft: Boolean = false,
    var isRejected: Boolean = false,
    var isEdit: Boolean = editedAdvert != null,
    var createdAdvert: Advertisement? = null,
    var isFreeLimitExceeded: Boolean = false,
    var isModerationNeeded: Boolean = false,
    var uuid: String? = null,
    var source: String? = null,
    var shouldOpenOldPost: Boolean = false,
    var appliedPaidPackageName: String? = null
) {

    /**
     * An edit of an advert that is already published: neither a draft nor a rejected one.
     */
    val isEditLiveAdvert: Boolean
        get() = isEdit && !isFromDraft && !isRejected
}
