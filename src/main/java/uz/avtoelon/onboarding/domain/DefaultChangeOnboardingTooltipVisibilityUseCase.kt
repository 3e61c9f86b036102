/*
 * Decides whether each screen's onboarding tooltip may appear. A tooltip passes only if onboarding
 * is enabled, the USER_TYPE_SELECTION tooltip has already been shown, and this screen is not yet
 * recorded as shown. A screen that passes is recorded as shown before the method returns.
 */
package uz.avtoelon.onboarding.domain

import uz.avtoelon.onboarding.data.OnBoardingTooltipShowStateLocalDataSource
import uz.avtoelon.onboarding.data.OnboardingShowStateDataSource
import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType

class DefaultChangeOnboardingTooltipVisibilityUseCase(
    private val onboardingShowStateDataSource: OnboardingShowStateDataSource,
    private val onBoardingTooltipShowStateLocalDataSource: OnBoardingTooltipShowStateLocalDataSource
) : ChangeOnboardingTooltipVisibilityUseCase {

    /**
     * The checks run in a fixed order. For example, FILTER_IN_ADVERT_LIST asked before
     * USER_TYPE_SELECTION is recorded returns false and saves nothing.
     */
    override fun isTooltipAvailable(onboardingTooltipScreenType: OnboardingTooltipScreenType): Boolean {
        if (!onboardingShowStateDataSource.shouldShow()) {
            return false
        }

        val showedOnboardingTooltipScreens = onBoardingTooltipShowStateLocalDataSource.getShowedScreens()

        if (isUserTypeSelectionShowed(onboardingTooltipScreenType, showedOnboardingTooltipScreens)) {
            return false
        }

        if (showedOnboardingTooltipScreens.contains(onboardingTooltipScreenType)) {
            return false
        }

        // A check that passes counts as a display, so a caller that gets true must show the
        // tooltip.
        onBoardingTooltipShowStateLocalDataSource.saveShowedScreen(onboardingTooltipScreenType)
        return true
    }

    override fun preventShowingCategoryOnboardingTooltip() {
        onBoardingTooltipShowStateLocalDataSource.saveShowedScreen(OnboardingTooltipScreenType.CATEGORY_IN_ADVERT_LIST)
    }

    /**
     * Returns true, and so blocks the screen, for any screen other than USER_TYPE_SELECTION while
     * that screen is still unrecorded.
     */
    private fun isUserTypeSelectionShowed(
        onboardingTooltipScreenType: OnboardingTooltipScreenType,
        showedOnboardingTooltipScreens: List<OnboardingTooltipScreenType>
    ): Boolean {
        return (
                onboardingTooltipScreenType != OnboardingTooltipScreenType.USER_TYPE_SELECTION &&
                        !showedOnboardingTooltipScreens.contains(OnboardingTooltipScreenType.USER_TYPE_SELECTION)
                )
    }
}
