package uz.torvilio.useradverts.presentation

import uz.torvilio.onboarding.domain.model.OnboardingTooltipScreenType

interface MyAdvertsPresenter {
    /**
     * Receives either the moderation or the live cabinet screen type.
     */
    fun showTooltip(onboardingTooltipScreenType: OnboardingTooltipScreenType)
}
