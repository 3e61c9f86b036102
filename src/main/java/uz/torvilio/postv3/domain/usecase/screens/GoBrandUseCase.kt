/*
 * Opens the first screen of the repository's list as the brand screen and saves the caller's
 * screen as the last one.
 */
package uz.torvilio.postv3.domain.usecase.screens

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.makeFirstScreenProgress
import uz.torvilio.postv3.domain.repository.PostScreensRepository

class GoBrandUseCase constructor(private val postScreensRepository: PostScreensRepository) {

    fun execute(currentScreen: String, presenter: GoBrandPresenter) {
        when (val responseScreens = postScreensRepository.getScreens()) {
            is Response.Success -> {
                val screens = responseScreens.result
                // Saving happens only on Success; on Error nothing is saved and the presenter gets
                // no call.
                postScreensRepository.saveLastScreenName(currentScreen)
                val brandFirstScreenProgress = screens.makeFirstScreenProgress()
                // first() throws NoSuchElementException if the screen list is empty.
                val brandFirstPostScreen: PostScreenData = screens.first()
                presenter.openBrandScreen(brandFirstPostScreen, brandFirstScreenProgress)
            }
            is Response.Error -> Unit
        }
    }
}
