/*
 * Decides where a post flow starts: an existing local draft is reported to the presenter,
 * otherwise navigation resumes from the saved last screen. Resuming goes through GoBrandUseCase or
 * GoForwardUseCase, which read the screen list and save the last screen themselves. With no saved
 * screen, the draft is cleared instead.
 */
package uz.torvilio.postv3.domain.usecase.screens

import kz.albevo.sdk.util.model.get
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.domain.repository.PostScreensRepository
import uz.torvilio.postv3.domain.usecase.advert.ClearDraftUseCase
import uz.torvilio.postv3.hardcoded.PostScreen

class BeginPostAdvertUseCase constructor(
    private val goBrandUseCase: GoBrandUseCase,
    private val goForwardUseCase: GoForwardUseCase,
    private val clearDraftUseCase: ClearDraftUseCase,
    private val currentAdvertRepository: PostCurrentAdvertRepository,
    private val screensRepository: PostScreensRepository
) {
    fun execute(presenter: BeginPostAdvertPresenter) {
        // A locked draft is wiped before the draft check below, so that check sees the repository
        // after clearing.
        val isLocalDraftLocked = currentAdvertRepository.isLocalDraftLocked().get()
        if (isLocalDraftLocked) {
            currentAdvertRepository.clearAll()
        }
        val year = "year"
        val isHasLocalDraft = currentAdvertRepository.hasLocalDraft(year).get()
        // With a draft present, only onHasLocalDraft is called, and no screen is saved or opened.
        if (isHasLocalDraft) {
            presenter.onHasLocalDraft()
            return
        }
        // Get last screen on which user left him when exit from post flow
        // Load progress screens and go to the screen next after last screen
        val lastScreenName = screensRepository.getLastScreenName().get()
        if (lastScreenName.isNotEmpty()) {
            goToNextScreen(presenter, lastScreenName)
        } else {
            clearDraftUseCase.execute()
        }
    }

    private fun goToNextScreen(
        presenter: BeginPostAdvertPresenter,
        lastScreenName: String
    ) {
        // After the city or region screen the category screen follows
        with(lastScreenName) {
            when (this) {
                PostScreen.CityOrRegion.value -> presenter.openCategoryScreen()
                PostScreen.Category.value -> goBrandUseCase.execute(
                    currentScreen = PostScreen.Category.value,
                    presenter = presenter
                )
                // From Photo the flow skips ahead: the screen after Description opens, and
                // Description, not Photo, is saved as the last screen.
                PostScreen.Photo.value -> goForwardUseCase.execute(PostScreen.Description.value, presenter)
                else -> goForwardUseCase.execute(this, presenter)
            }
        }
    }
}
