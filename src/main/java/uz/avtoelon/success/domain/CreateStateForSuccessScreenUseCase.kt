/*
 * Chooses which success screen state to show after posting, based on a step flag and the stored
 * post-advert data.
 */
package uz.avtoelon.success.domain

import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.success.domain.model.SuccessScreenState

class CreateStateForSuccessScreenUseCase(
    private val advertRepository: PostAdvertRepository,
) {
    /**
     * The second step of a two-stage post returns at once, without reading the repository.
     * Otherwise, editing a live advert, a rejected advert or an exceeded free limit gives OldEdit
     * before the created advert is examined. For example, a created advert with category 2 and
     * isRejected true still gives OldEdit.
     */
    fun getState(isDoubleStageSecondStep: Boolean = false): SuccessScreenState {
        return if (isDoubleStageSecondStep) {
            SuccessScreenState.DoubleStageSecondNewPost
        } else {
            val postAdvertData = advertRepository.readPostAdvertData()

            val isEditLiveAdvert = postAdvertData.isEditLiveAdvert
            val isRejected = postAdvertData.isRejected
            val isFreeLimitExceeded = postAdvertData.isFreeLimitExceeded

            // This return leaves getState itself, not just the else branch.
            if (isEditLiveAdvert || isRejected || isFreeLimitExceeded) return SuccessScreenState.OldEdit

            val createdAdvert = postAdvertData.createdAdvert
            if (createdAdvert != null) {
                // Category ids decide which success flow is shown
                when (createdAdvert.category) {
                    2L -> SuccessScreenState.DoubleStageFirstNewPost
                    3L, 4L, 5L, 6L -> SuccessScreenState.OneStageNewPost
                    else -> SuccessScreenState.OldPost
                }
            } else {
                // A missing created advert falls back to OldPost, the same result as an unlisted
                // category.
                SuccessScreenState.OldPost
            }
        }
    }
}
