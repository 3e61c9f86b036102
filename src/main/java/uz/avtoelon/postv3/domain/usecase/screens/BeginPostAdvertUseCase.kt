/*
 * Decides where the posting flow resumes. A locked local draft is wiped first, and an analytics
 * event records it. Next, if a local price.currency draft exists but the local key is invalid, the
 * presenter is told about the draft and nothing else runs. Otherwise the last saved screen name
 * picks the route: a known screen other than Empty goes to the brand, photo or generic forward use
 * case, and anything else clears the draft.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import kz.albevo.sdk.util.model.get
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostScreensRepository
import uz.avtoelon.postv3.domain.usecase.advert.AdvertDraftLocalKeyValidityUseCase
import uz.avtoelon.postv3.domain.usecase.advert.ClearDraftUseCase
import uz.avtoelon.postv3.hardcoded.PostScreen

/**
 * Labels the clearing done when the saved screen is unknown; the next constant labels the clearing
 * of a locked draft.
 */
private const val CLEAR_DRAFT_SOURCE = "BeginPostAdvertUseCase.execute_clear_draft_use_case"

private const val CLEAR_DRAFT_SOURCE_IS_LOCAL_DRAFT_LOCKED = "BeginPostAdvertUseCase.is_local_draft_locked"

class BeginPostAdvertUseCase(
    private val goBrandUseCase: GoBrandUseCase,
    private val goForwardUseCase: GoForwardUseCase,
    private val goPhotoUseCase: GoPhotoUseCase,
    private val clearDraftUseCase: ClearDraftUseCase,
    private val currentAdvertRepository: PostCurrentAdvertRepository,
    private val screensRepository: PostScreensRepository,
    private val advertDraftLocalKeyValidityUseCase: AdvertDraftLocalKeyValidityUseCase,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade
) {

    fun execute(presenter: BeginPostAdvertPresenter) {
        val isLockedResponse = currentAdvertRepository.isLocalDraftLocked()
        val isLocked = isLockedResponse.get()
        if (isLocked) {
            currentAdvertRepository.clearAll()
            postAdvertAnalyticsFacade.sendClearDraftEvent(CLEAR_DRAFT_SOURCE_IS_LOCAL_DRAFT_LOCKED)
        }
        // When the local key is valid, an existing draft does not stop the flow from resuming.
        if (currentAdvertRepository.hasLocalDraft("price.currency").get()) {
            if (!advertDraftLocalKeyValidityUseCase.isLocalKeyValid) {
                presenter.onHasLocalDraft()
                return
            }
        }
        val lastScreenNameResponse = screensRepository.getLastScreenName()
        val lastScreenName = lastScreenNameResponse.get()
        if (isValidPostScreen(lastScreenName)) {
            goToNextScreen(presenter, lastScreenName)
        } else {
            clearDraftUseCase.execute(CLEAR_DRAFT_SOURCE)
        }
    }

    private fun goToNextScreen(presenter: BeginPostAdvertPresenter, lastScreenName: String) {
        // A saved Category screen leads to brand selection, Photo leads to the photo use case, and
        // every other screen leads to the generic forward step.
        when (lastScreenName) {
            PostScreen.Category.value -> goBrandUseCase.execute(lastScreenName, presenter)
            PostScreen.Photo.value -> goPhotoUseCase.execute(lastScreenName, presenter)
            else -> goForwardUseCase.execute(lastScreenName, presenter)
        }
    }

    private fun isValidPostScreen(lastScreenName: String): Boolean =
        PostScreen.values().firstOrNull { lastScreenName == it.value } != null &&
        lastScreenName != PostScreen.Empty.value
}
