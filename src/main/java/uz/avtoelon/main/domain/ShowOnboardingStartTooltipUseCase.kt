/*
 * Contract for showing the role-based start tooltip via the presenter.
 */
package uz.avtoelon.main.domain

import uz.avtoelon.main.presentation.OnboardingStartTooltipPresenter

internal interface ShowOnboardingStartTooltipUseCase {
    fun execute(presenter: OnboardingStartTooltipPresenter)
}
