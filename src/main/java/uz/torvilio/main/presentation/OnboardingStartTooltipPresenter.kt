package uz.torvilio.main.presentation

import uz.torvilio.onboarding.domain.model.OnboardingTooltipScreenType

internal interface OnboardingStartTooltipPresenter {
    /**
     * Receives the screen type whose start tooltip should be shown.
     */
    fun showOnboardingTooltip(onboardingTooltip: OnboardingTooltipScreenType)
}
