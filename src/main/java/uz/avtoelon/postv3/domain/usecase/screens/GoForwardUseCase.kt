/*
 * Moves the post flow one screen past the named current screen. The screen list is read from the
 * repository and passed through `updateScreensUseCase` before the current screen is looked up by
 * name. The presenter hears one of three outcomes: a load error, the end of the flow, or the next
 * screen together with its progress. The current screen's name is saved as the last screen only
 * when the flow moves to a next screen.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.makeScreenProgress
import uz.avtoelon.postv3.domain.repository.PostScreensRepository

/**
 * Matches the value `indexOfFirst` returns when no screen has the given name.
 */
private const val INVALID_INDEX = -1

class GoForwardUseCase(
    private val updateScreensUseCase: UpdateScreensUseCase,
    private val postScreensRepository: PostScreensRepository
) {

    fun execute(currentScreen: String, presenter: GoForwardPresenter) {
        val screensResponse = postScreensRepository.getScreens()
        if (screensResponse is Response.Error) {
            presenter.onGetScreensError(screensResponse.error)
            return
        }
        // Any response that is not an `Error` is cast to `Success`, so another `Response` subtype
        // would make this cast throw.
        val screens = (screensResponse as Response.Success<List<PostScreenData>>).result.toMutableList()
        val updatedScreens = updateScreensUseCase.getScreens(screens)
        goForward(currentScreen, updatedScreens, presenter)
    }

    private fun goForward(
        currentScreen: String,
        screens: List<PostScreenData>,
        presenter: GoForwardPresenter
    ) {
        val currentScreenIndex = screens.indexOfFirst {
            it.name.value == currentScreen
        }
        // A screen name missing from the list ends the flow rather than failing.
        if (currentScreenIndex == INVALID_INDEX) {
            presenter.onPostFinish()
            return
        }
        // Past the end, `getOrNull` gives null: with 3 screens and the current one at index 2,
        // index 3 is null and the flow finishes.
        val nextScreen = screens.getOrNull(currentScreenIndex + 1)
        if (nextScreen == null) {
            presenter.onPostFinish()
        } else {
            postScreensRepository.saveLastScreenName(currentScreen)
            presenter.onGoForward(
                nextScreen,
                makeScreenProgress(screens, currentScreenIndex + 1)
            )
        }
    }
}
