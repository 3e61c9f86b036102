/*
 * Decides which tooltip the advert list shows for a requested tooltip type, with its own rule for
 * the bottom-menu favorite tooltip.
 */
package uz.avtoelon.main.domain

import uz.avtoelon.main.presentation.OnboardingAdvertListTooltipPresenter
import uz.avtoelon.onboarding.data.OnBoardingTooltipShowStateLocalDataSource
import uz.avtoelon.onboarding.domain.ChangeOnboardingTooltipVisibilityUseCase
import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType

internal class ShowOnboardingAdvertListTooltipInteractor(
    private val changeOnboardingTooltipVisibilityUseCase: ChangeOnboardingTooltipVisibilityUseCase,
    private val onBoardingTooltipShowStateLocalDataSource: OnBoardingTooltipShowStateLocalDataSource
) : ShowOnboardingAdvertListTooltipUseCase {
    override fun execute(presenter: OnboardingAdvertListTooltipPresenter, onboardingTooltipScreenType: OnboardingTooltipScreenType
    ) {
        // FAVORITE_IN_BOTTOM_MENU is matched first, so for it the general availability branch is
        // never tried, even when the favorite checks fail.
        when {
            OnboardingTooltipScreenType.FAVORITE_IN_BOTTOM_MENU ==  onboardingTooltipScreenType  -> {
                handleOnboardingFavoriteTooltip(presenter)
            }
            changeOnboardingTooltipVisibilityUseCase.isTooltipAvailable(onboardingTooltipScreenType) -> {
                // For any other available type the presenter receives ADVERT_LIST_FROM_MODERATION,
                // not the requested type.
                presenter.showOnboardingTooltip(OnboardingTooltipScreenType.ADVERT_LIST_FROM_MODERATION)
            }
        }
    }

    private fun handleOnboardingFavoriteTooltip(presenter: OnboardingAdvertListTooltipPresenter) {
        if (isFavoriteBottomMenuTooltipAvailable()) {
            presenter.showOnboardingTooltip(OnboardingTooltipScreenType.FAVORITE_IN_BOTTOM_MENU)
        }
    }

    /**
     * The bottom-menu favorite tooltip waits until FAVORITE_IN_DETAIL_ADVERT is recorded as shown,
     * and even then it must still be available.
     */
    private fun isFavoriteBottomMenuTooltipAvailable(): Boolean {
        val showedScreens = onBoardingTooltipShowStateLocalDataSource.getShowedScreens()
        val isDetailAdShowed = showedScreens.contains(OnboardingTooltipScreenType.FAVORITE_IN_DETAIL_ADVERT)
        return isDetailAdShowed && changeOnboardingTooltipVisibilityUseCase.isTooltipAvailable(OnboardingTooltipScreenType.FAVORITE_IN_BOTTOM_MENU)
    }
}
