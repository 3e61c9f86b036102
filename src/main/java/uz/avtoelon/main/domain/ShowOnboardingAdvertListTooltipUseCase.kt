/*
 * Contract for choosing an advert-list tooltip from a requested type and showing it through the
 * given presenter.
 */
package uz.avtoelon.main.domain

import uz.avtoelon.main.presentation.OnboardingAdvertListTooltipPresenter
import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType

internal interface ShowOnboardingAdvertListTooltipUseCase {
    fun execute(
        presenter: OnboardingAdvertListTooltipPresenter,
        onboardingTooltipScreenType: OnboardingTooltipScreenType
    )
}
