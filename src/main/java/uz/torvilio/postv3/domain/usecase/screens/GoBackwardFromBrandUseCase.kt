/*
 * Going back from brand saves CityOrRegion as the last screen, so a restarted post resumes on the
 * category screen, then opens that screen.
 */
package uz.torvilio.postv3.domain.usecase.screens

import uz.torvilio.postv3.domain.repository.PostScreensRepository
import uz.torvilio.postv3.hardcoded.PostScreen

class GoBackwardFromBrandUseCase(private val screensRepository: PostScreensRepository) {
    fun execute(presenter: GoBackwardFromBrandPresenter) {
        screensRepository.saveLastScreenName(PostScreen.CityOrRegion.value)
        presenter.openCategoryScreen()
    }
}
