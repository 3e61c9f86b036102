package uz.torvilio.main.domain

import uz.torvilio.main.presentation.OnboardingCrossTooltipPresenter

internal interface ShowOnboardingCrossTooltipUseCase {
    /**
     * Shows at most one tooltip per call, possibly none.
     */
    fun execute(presenter: OnboardingCrossTooltipPresenter)
}
