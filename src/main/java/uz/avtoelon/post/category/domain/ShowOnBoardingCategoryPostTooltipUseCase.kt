package uz.avtoelon.post.category.domain

import uz.avtoelon.post.category.CategoryPostPresenter

/**
 * Определяет нужно ли показывать подсказку по категории.
 */
interface ShowOnBoardingCategoryPostTooltipUseCase {
    /**
     * Выполнить проверку.
     * При необходимости уведомиться через [presenter].
     */
    fun execute(presenter: CategoryPostPresenter)
}
