package uz.torvilio.main.domain

import uz.torvilio.main.presentation.OnboardingAdvertListTooltipPresenter
import uz.torvilio.onboarding.domain.model.OnboardingTooltipScreenType

internal interface ShowOnboardingAdvertListTooltipUseCase {
    /**
     * The caller passes a tooltip type, and the implementation decides whether one shows.
     */
    fun execute(
        presenter: OnboardingAdvertListTooltipPresenter,
        onboardingTooltipScreenType: OnboardingTooltipScreenType
    )
}
