/*
 * Decides whether a screen's onboarding tooltip may appear, and lets callers suppress the category
 * tooltip.
 */
package uz.avtoelon.onboarding.domain

import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType

interface ChangeOnboardingTooltipVisibilityUseCase {

    fun isTooltipAvailable(onboardingTooltipScreenType: OnboardingTooltipScreenType): Boolean

    fun preventShowingCategoryOnboardingTooltip()
}
