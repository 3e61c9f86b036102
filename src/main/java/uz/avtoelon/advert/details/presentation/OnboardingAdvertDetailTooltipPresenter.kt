package uz.avtoelon.advert.details.presentation

import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType

/**
 * Presenter to show an onboarding tooltip on advert details screen
 */
interface OnboardingAdvertDetailTooltipPresenter {

    /**
     * @param onboardingTooltipScreenType type of the tooltip to show
     */
    fun showOnboardingTooltip(onboardingTooltipScreenType: OnboardingTooltipScreenType)
}
