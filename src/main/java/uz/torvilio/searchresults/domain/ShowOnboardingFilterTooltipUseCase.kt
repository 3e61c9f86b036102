package uz.torvilio.searchresults.domain

import uz.torvilio.searchresults.presentation.OnboardingFilterTooltipPresenter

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
