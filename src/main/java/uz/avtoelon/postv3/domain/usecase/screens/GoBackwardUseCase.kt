/*
 * Steps back one screen. It reads the saved last screen name and the screen list, and refreshes
 * the list through UpdateScreensUseCase. It then saves the previous screen's name as the new last
 * screen and shows the last screen with its progress. If the saved name is missing from the list,
 * the flow ends instead.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import kz.albevo.sdk.util.extension.collections.previousItem
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.get
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.makeScreenProgress
import uz.avtoelon.postv3.domain.repository.PostScreensRepository
import uz.avtoelon.postv3.hardcoded.PostScreen

class GoBackwardUseCase(
    private val updateScreensUseCase: UpdateScreensUseCase,
    private val postScreensRepository: PostScreensRepository
) {

    fun execute(presenter: GoBackwardPresenter) {
        val lastScreenNameResponse = postScreensRepository.getLastScreenName()
        val lastScreenName = lastScreenNameResponse.get()
        // A failed screen load returns silently and leaves the saved name and the presenter
        // untouched.
        when (val screensResponse = postScreensRepository.getScreens()) {
            is Response.Error -> return
            is Response.Success -> {
                val screens = screensResponse.result.toMutableList()
                val updatedScreens = updateScreensUseCase.getScreens(screens)
                goBackward(lastScreenName, updatedScreens, presenter)
            }
        }
    }

    private fun goBackward(lastScreenName: String, screens: List<PostScreenData>, presenter: GoBackwardPresenter) {
        val lastScreenData = screens.firstOrNull { it.name.value == lastScreenName } ?: run {
            presenter.onPostFinish()
            return
        }
        // Example with screens Brand, Model, Photo: from Model the saved name becomes Brand, and
        // from Brand it becomes Category. When previousItem yields nothing, it becomes Empty.
        val nextScreenName = if (lastScreenData.name == PostScreen.Brand) {
            PostScreen.Category
        } else {
            screens.previousItem(lastScreenData)?.name ?: PostScreen.Empty
        }
        postScreensRepository.saveLastScreenName(nextScreenName.value)
        val progress = makeScreenProgress(screens, screens.indexOf(screens.firstOrNull { it.name == lastScreenData.name }))
        presenter.onGoBackwardScreen(lastScreenData, progress)
    }
}
