/*
 * Asks the shared onboarding visibility use case whether the FILTER_IN_ADVERT_LIST tooltip is
 * available, and if so, asks the presenter to show it. Otherwise nothing is called.
 */
package uz.avtoelon.searchresults.domain

import uz.avtoelon.onboarding.domain.ChangeOnboardingTooltipVisibilityUseCase
import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType
import uz.avtoelon.searchresults.presentation.OnboardingFilterTooltipPresenter

class ShowOnboardingFilterTooltipInteractor(
    private val changeOnboardingTooltipVisibilityUseCase: ChangeOnboardingTooltipVisibilityUseCase
) : ShowOnboardingFilterTooltipUseCase {
    override fun execute(presenter: OnboardingFilterTooltipPresenter) {
        val isTooltipAvailable = changeOnboardingTooltipVisibilityUseCase
            .isTooltipAvailable(OnboardingTooltipScreenType.FILTER_IN_ADVERT_LIST)

        // The when has a single branch, so a false result falls through without any callback.
        when {
            isTooltipAvailable -> {
                presenter.showFilterTooltip()
            }
        }
    }
}
