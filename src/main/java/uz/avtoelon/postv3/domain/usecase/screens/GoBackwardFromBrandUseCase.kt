/*
 * Saves Empty as the last screen, then opens the category screen. A later resume then finds no
 * valid screen and clears the draft.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import uz.avtoelon.postv3.domain.repository.PostScreensRepository
import uz.avtoelon.postv3.hardcoded.PostScreen

class GoBackwardFromBrandUseCase(
    private val screensRepository: PostScreensRepository,
) {

    fun execute(presenter: GoBackwardFromBrandPresenter) {
        screensRepository.saveLastScreenName(PostScreen.Empty.value)
        presenter.openCategoryScreen()
    }
}
