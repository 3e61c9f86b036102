/*
 * Going back from the category step stores the Empty screen marker as the last screen, then asks
 * the presenter to show region selection.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import uz.avtoelon.postv3.domain.repository.PostScreensRepository
import uz.avtoelon.postv3.hardcoded.PostScreen

class GoBackwardFromCategoryUseCase(private val screensRepository: PostScreensRepository) {
    fun execute(presenter: GoBackwardFromCategoryPresenter) {
        screensRepository.saveLastScreenName(PostScreen.Empty.value)
        presenter.openRegionScreen()
    }
}
