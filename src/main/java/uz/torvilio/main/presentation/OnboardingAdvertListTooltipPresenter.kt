package uz.torvilio.main.presentation

import uz.torvilio.onboarding.domain.model.OnboardingTooltipScreenType

/**
 * Shows the onboarding tooltip for the given screen type.
 */
internal interface OnboardingAdvertListTooltipPresenter {
    fun showOnboardingTooltip(onboardingTooltipScreenType: OnboardingTooltipScreenType)
}
