/*
 * Prepares post-advert data when the advert create screen opens, choosing a path by launch type: a
 * new post, an edit of a passed advert, or an edit of an advert fetched by id. Success paths start
 * the post through PostAdvertInteractor, but only on first start. Failure paths wipe stored post
 * data through PostAdvertRepository. Each branch reports to the presenter exactly once before
 * execute returns.
 */
package uz.avtoelon.post.domain.usecase

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User

import uz.avtoelon.advertlist.domain.AdvertsRepository
import uz.avtoelon.post.domain.PostAdvertInteractor
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.model.AdvertCreateLaunchType
import uz.avtoelon.post.domain.model.UpdatePostAdvertDataLoadState
import uz.avtoelon.post.domain.presenter.AdvertCreatePostAdvertDataPresenter

class UpdatePostAdvertDataForAdvertCreateUseCase(
    private val user: User?,
    private val advertsRepository: AdvertsRepository,
    private val postAdvertInteractor: PostAdvertInteractor,
    private val postAdvertRepository: PostAdvertRepository
) {

    fun execute(
        presenter: AdvertCreatePostAdvertDataPresenter,
        launchType: AdvertCreateLaunchType,
        isFirstStart: Boolean,
    ) {
        when (launchType) {
            is AdvertCreateLaunchType.AdvertCreate -> {
                with(launchType) { updatePostAdvertDataForCreate(presenter, catId, source, shouldOpenOldPost, isFirstStart) }
            }
            is AdvertCreateLaunchType.AdvertEdit -> {
                // Without a user, editing a passed advert is refused, and the stored post data is
                // removed.
                if (isUserAuthorized()) {
                    with(launchType) { updatePostAdvertDataForEdit(presenter, advert, source, isDraft, isRejected, isFirstStart) }
                } else {
                    clearPostAdvertData(presenter)
                }
            }
            is AdvertCreateLaunchType.AdvertEditById -> {
                // Fetched on the calling thread. A failed response and a successful one carrying
                // no advert both lead to Failure.
                val advert = getAdvertForEdit(launchType.advertId)
                if (advert == null) {
                    clearPostAdvertData(presenter)
                } else {
                    // Draft and rejected flags come from the fetched advert's status, since this
                    // launch type carries only an id.
                    updatePostAdvertDataForEdit(presenter, advert, launchType.source, isDraftAdvert(advert), isRejectedAvert(advert), isFirstStart)
                }
            }
        }
    }

    private fun updatePostAdvertDataForCreate(
        presenter: AdvertCreatePostAdvertDataPresenter,
        catId: Long?,
        source: String?,
        shouldOpenOldPost: Boolean,
        isFirstStart: Boolean
    ) {
        // On later calls the existing post data is kept, and only Success is reported again.
        if (isFirstStart) {
            postAdvertInteractor.startAdvertPost(catId, source = source, shouldOpenOldPost = shouldOpenOldPost)
        }
        presenter.onPostAdvertDataLoaded(UpdatePostAdvertDataLoadState.Success)
    }

    private fun updatePostAdvertDataForEdit(
        presenter: AdvertCreatePostAdvertDataPresenter,
        advert: Advertisement,
        source: String?,
        isDraft: Boolean,
        isRejected: Boolean,
        isFirstStart: Boolean
    ) {
        if (isFirstStart) {
            postAdvertInteractor.startAdvertPost(advert.category, advert, isDraft, isRejected, source)
        }
        presenter.onPostAdvertDataLoaded(UpdatePostAdvertDataLoadState.Success)
    }

    private fun clearPostAdvertData(presenter: AdvertCreatePostAdvertDataPresenter) {
        postAdvertRepository.removePostAdvertData()
        presenter.onPostAdvertDataLoaded(UpdatePostAdvertDataLoadState.Failure)
    }

    private fun getAdvertForEdit(advertId: Long): Advertisement? {
        val advertResponse = advertsRepository.getAdvert(advertId, false)
        return if (advertResponse.isSuccess) {
            advertResponse.result
        } else {
            null
        }
    }

    /**
     * A null status counts as neither draft nor rejected.
     */
    private fun isDraftAdvert(advert: Advertisement) =
        advert.status?.statusName == Advertisement.StatusName.DRAFT

    private fun isRejectedAvert(advert: Advertisement) =
        advert.status?.statusName == Advertisement.StatusName.REJECTED

    private fun isUserAuthorized() = user != null
}
