/*
 * Repeats GoBackwardFromBrandUseCase step for step through the same presenter type: the saved last
 * screen becomes Empty, then the category screen opens.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import uz.avtoelon.postv3.domain.repository.PostScreensRepository
import uz.avtoelon.postv3.hardcoded.PostScreen

class GoBackwardFromParametersWithRequiredInputUseCase(
    private val screensRepository: PostScreensRepository
) {

    fun execute(presenter: GoBackwardFromBrandPresenter) {
        screensRepository.saveLastScreenName(PostScreen.Empty.value)
        presenter.openCategoryScreen()
    }
}
