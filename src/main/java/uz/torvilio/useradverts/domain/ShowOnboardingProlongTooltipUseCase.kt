package uz.torvilio.useradverts.domain

import uz.torvilio.useradverts.presentation.OnboardingProlongTooltipPresenter

/**
 * The result is delivered through the presenter, not returned.
 */
interface ShowOnboardingProlongTooltipUseCase {
    fun execute(presenter: OnboardingProlongTooltipPresenter)
}
