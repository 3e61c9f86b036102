/*
 * Saves currentScreen as the last screen, then opens the first screen of the loaded list as the
 * brand screen with first-screen progress. A loading error ends the call without touching the
 * presenter or storage.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.domain.model.makeFirstScreenProgress
import uz.avtoelon.postv3.domain.repository.PostScreensRepository

class GoBrandUseCase(
    private val postScreensRepository: PostScreensRepository
) {

    fun execute(currentScreen: String, presenter: GoBrandPresenter) {
        when (val response = postScreensRepository.getScreens()) {
            is Response.Error -> return
            is Response.Success -> {
                val screens = response.result
                postScreensRepository.saveLastScreenName(currentScreen)
                val firstScreenProgress = makeFirstScreenProgress(screens)
                presenter.openBrandScreen(screens.first(), firstScreenProgress)
            }
        }
    }
}
