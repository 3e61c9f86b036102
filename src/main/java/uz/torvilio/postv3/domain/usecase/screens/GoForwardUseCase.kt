/*
 * Moves the post flow one screen ahead using the repository's ordered screen list; a failure to
 * load that list goes to onGetScreensError.
 */
package uz.torvilio.postv3.domain.usecase.screens

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.model.makeScreenProgress
import uz.torvilio.postv3.domain.repository.PostScreensRepository

/**
 * Matches what indexOfFirst returns when no screen name equals the given one.
 */
private const val INVALID_INDEX = -1

/**
 * Finds the screen after currentScreen. If there is one, currentScreen is saved
 * as the last screen and the next screen is opened; otherwise the post is finished.
 **/
class GoForwardUseCase constructor(private val postScreensRepository: PostScreensRepository) {

    fun execute(currentScreen: String, presenter: GoForwardPresenter) {
        when (val responseScreens = postScreensRepository.getScreens()) {
            is Response.Success -> {
                val screens = responseScreens.result
                val currentScreenIndex = screens.indexOfFirst { it.name.value == currentScreen }
                if (currentScreenIndex == INVALID_INDEX) {
                    presenter.onPostFinish()
                    return
                }
                // Example: with screens A, B, C and currentScreen B, the index is 1, so C at index
                // 2 opens with progress for index 2; with currentScreen C, getOrNull(3) is null
                // and the post finishes.
                val nextScreenIndex = currentScreenIndex + 1
                val nextScreen = screens.getOrNull(nextScreenIndex)
                if (nextScreen == null) {
                    presenter.onPostFinish()
                    return
                }
                // Saving only after a next screen exists leaves the stored last screen unchanged
                // when the post finishes.
                postScreensRepository.saveLastScreenName(currentScreen)
                presenter.onGoForward(
                    nextScreen = nextScreen,
                    postScreenProgress = screens.makeScreenProgress(nextScreenIndex)
                )
            }
            is Response.Error -> presenter.onGetScreensError(responseScreens.error)
        }
    }
}
