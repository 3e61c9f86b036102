/*
 * Declares one callback that shows an onboarding tooltip for a given screen type.
 */
package uz.avtoelon.main.presentation

import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType

internal interface OnboardingCrossTooltipPresenter {

    fun showOnboardingTooltip(onboardingTooltip: OnboardingTooltipScreenType)
}
