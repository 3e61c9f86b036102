package uz.torvilio.advert.details.presentation

import uz.torvilio.onboarding.domain.model.OnboardingTooltipScreenType

/**
 * Presenter to show an onboarding tooltip on advert details screen
 */
interface OnboardingAdvertDetailTooltipPresenter {

    /**
     * @param onboardingTooltipScreenType type of the tooltip to show
     */
    fun showOnboardingTooltip(onboardingTooltipScreenType: OnboardingTooltipScreenType)
}
