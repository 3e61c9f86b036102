/*
 * Gives the presenter a prolong tooltip status that can be true only after the live-advert cabinet
 * tooltip has been recorded as shown.
 */
package uz.avtoelon.useradverts.domain

import uz.avtoelon.onboarding.data.OnBoardingTooltipShowStateLocalDataSource
import uz.avtoelon.onboarding.domain.ChangeOnboardingTooltipVisibilityUseCase
import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType
import uz.avtoelon.useradverts.presentation.OnboardingProlongTooltipPresenter

class ShowOnboardingProlongTooltipInteractor(
    private val changeOnboardingTooltipVisibilityUseCase: ChangeOnboardingTooltipVisibilityUseCase,
    private val onBoardingTooltipShowStateLocalDataSource: OnBoardingTooltipShowStateLocalDataSource
) : ShowOnboardingProlongTooltipUseCase {

    override fun execute(presenter: OnboardingProlongTooltipPresenter) {
        // The prolong tooltip depends on the live-advert tooltip having been shown already; once
        // it has, the visibility use case decides availability.
        if (onBoardingTooltipShowStateLocalDataSource.getShowedScreens().contains(OnboardingTooltipScreenType.LIVE_ADVERT_IN_CABINET)){
            presenter.setProlongStatus(
                changeOnboardingTooltipVisibilityUseCase.isTooltipAvailable(OnboardingTooltipScreenType.PROLONG_ADVERT_IN_CABINET)
            )
        } else {
            // Until then, the status is set to false explicitly, so the presenter gets a value on
            // both branches.
            presenter.setProlongStatus(false)
        }

    }
}
