/*
 * View-side callback that receives the cabinet tooltip type to display.
 */
package uz.avtoelon.useradverts.presentation

import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType

interface MyAdvertsPresenter {
    fun showTooltip(onboardingTooltipScreenType: OnboardingTooltipScreenType)
}
