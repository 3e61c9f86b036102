/*
 * Records the caller's current screen as the last one, then has the presenter open the category
 * screen; saving happens first.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import uz.avtoelon.postv3.domain.repository.PostScreensRepository

class GoCategoryUseCase(private val screensRepository: PostScreensRepository) {
    fun execute(currentScreen: String, presenter: GoCategoryPresenter) {
        screensRepository.saveLastScreenName(currentScreen)
        presenter.openCategoryScreen()
    }
}
