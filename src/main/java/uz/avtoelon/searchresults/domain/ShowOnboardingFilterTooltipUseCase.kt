package uz.avtoelon.searchresults.domain

import uz.avtoelon.searchresults.presentation.OnboardingFilterTooltipPresenter

/**
 * Определяет нужно ли показывать подсказку по фильтру в списке объявлений.
 */
interface ShowOnboardingFilterTooltipUseCase {
    /**
     * Выполнить проверку.
     * При необходимости уведомиться через [presenter].
     */
    fun execute(presenter: OnboardingFilterTooltipPresenter)
}
