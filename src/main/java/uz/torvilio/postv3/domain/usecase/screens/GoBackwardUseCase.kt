package uz.torvilio.postv3.domain.usecase.screens

import kz.albevo.sdk.util.extension.collections.previousItem
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.get
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.makeScreenProgress
import uz.torvilio.postv3.domain.repository.PostScreensRepository
import uz.torvilio.postv3.hardcoded.PostScreen

/**
 * Shows the last saved screen again and saves the screen before it as the last one.
 * From the brand screen the previous screen is always the category screen.
 * If the last saved screen is not in the list, the post is finished.
 **/

class GoBackwardUseCase
constructor(private val postScreensRepository: PostScreensRepository) {

    fun execute(presenter: GoBackwardPresenter) {
        // The saved name is read here before it is overwritten with the previous screen.
        val lastScreenName = postScreensRepository.getLastScreenName().get()
        // On Error nothing is saved and the presenter gets no callback.
        when (val responseScreens = postScreensRepository.getScreens()) {
            is Response.Success -> {
                val screens = responseScreens.result
                // If the saved name is not in the list, the post finishes and nothing is saved.
                val currentScreen = screens.firstOrNull { it.name.value == lastScreenName }
                if (currentScreen == null) {
                    presenter.onPostFinish()
                    return
                }
                val prevPostScreen: PostScreen? =
                    if (currentScreen.name == PostScreen.Brand) {
                        PostScreen.Category
                    } else {
                        screens.previousItem(currentScreen)?.name
                    }
                // A null previous screen is stored as Empty. Example: screens [A, B, C], saved C:
                // B is saved and C is shown at index 2.
                postScreensRepository.saveLastScreenName(prevPostScreen?.value ?: PostScreen.Empty.value)
                val index = screens.indexOfFirst { it.name == currentScreen.name }
                presenter.onGoBackwardScreen(
                    screen = currentScreen,
                    progress = screens.makeScreenProgress(index)
                )
            }
            is Response.Error -> Unit
        }
    }
}
