/*
 * Picks the screen that comes before the current one and hands its name to `GoForwardUseCase`,
 * which then moves forward from there. When there is no earlier screen, the current screen's own
 * name is passed instead.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.repository.PostScreensRepository

class GoPhotoUseCase(
    private val goForwardUseCase: GoForwardUseCase,
    private val postScreensRepository: PostScreensRepository
) {

    fun execute(currentScreen: String, presenter: GoForwardPresenter) {
        val screensResponse = postScreensRepository.getScreens()
        if (screensResponse is Response.Error) {
            presenter.onGetScreensError(screensResponse.error)
            return
        }
        val screens = (screensResponse as Response.Success<List<PostScreenData>>).result
        // This lookup uses the raw repository list, while `GoForwardUseCase` looks up names in the
        // list returned by `updateScreensUseCase`.
        val currentScreenIndex = screens.indexOfFirst {
            it.name.value == currentScreen
        }
        // Go forward starting from the screen that precedes the current one
        val catalogScreen = screens.getOrNull(currentScreenIndex - 1)
        // With screens A, B, C and current C, this goes forward from B. If C is not found (index
        // -1) or is first (index 0), `getOrNull` gives null and C itself is used.
        goForwardUseCase.execute(catalogScreen?.name?.value ?: currentScreen, presenter)
    }
}
