/*
 * View-side callback that displays one onboarding tooltip chosen by launch logic.
 */
package uz.avtoelon.main.domain

import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType

internal interface FirstLaunchPresenter {
    fun showOnboardingTooltip(onboardingTooltip: OnboardingTooltipScreenType)
}
