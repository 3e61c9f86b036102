/*
 * Contract for pushing the prolong tooltip's availability to its presenter.
 */
package uz.avtoelon.useradverts.domain

import uz.avtoelon.useradverts.presentation.OnboardingProlongTooltipPresenter

interface ShowOnboardingProlongTooltipUseCase {
    fun execute(presenter: OnboardingProlongTooltipPresenter)
}
