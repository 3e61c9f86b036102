/*
 * Contract for picking one cross-screen onboarding tooltip and showing it.
 */
package uz.avtoelon.main.domain

import uz.avtoelon.main.presentation.OnboardingCrossTooltipPresenter

internal interface ShowOnboardingCrossTooltipUseCase {
    fun execute(presenter: OnboardingCrossTooltipPresenter)
}
