/*
 * Picks at most one onboarding tooltip for the advert details screen from the opened-advert count
 * and whether each tooltip type is still available. The favorite tooltip is checked first; the
 * message tooltip is considered only when it does not apply. The result goes only to the presenter
 * passed in, and the interactor keeps no state of its own.
 */
package uz.avtoelon.advert.details.domain

import uz.avtoelon.advert.details.presentation.OnboardingAdvertDetailTooltipPresenter
import uz.avtoelon.onboarding.domain.ChangeOnboardingTooltipVisibilityUseCase
import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType
import uz.avtoelon.searchresults.data.AdvertOpenCountRepository

/**
 * Matched with ==, so only a count of exactly 2 triggers the favorite tooltip, not later counts.
 */
private const val SECOND_OPENED_ADVERT_COUNT = 2
private const val FIFTH_OPENED_ADVERT_COUNT = 5

class ShowOnboardingAdvertDetailTooltipInteractor(
    private val changeOnboardingTooltipVisibilityUseCase: ChangeOnboardingTooltipVisibilityUseCase,
    private val advertOpenCountRepository: AdvertOpenCountRepository
) : ShowOnboardingAdvertDetailTooltipUseCase {

    override fun execute(isProAdvert: Boolean, presenter: OnboardingAdvertDetailTooltipPresenter) {
        if (isSecondAdvertOpened() && changeOnboardingTooltipVisibilityUseCase.isTooltipAvailable(
                OnboardingTooltipScreenType.FAVORITE_IN_DETAIL_ADVERT
            )
        ) {
            presenter.showOnboardingTooltip(OnboardingTooltipScreenType.FAVORITE_IN_DETAIL_ADVERT)
        } else if (isNeedToShowMessageTooltip(isProAdvert)) {
            presenter.showOnboardingTooltip(OnboardingTooltipScreenType.MESSAGE_IN_DETAIL_ADVERT)
        }
    }

    private fun isSecondAdvertOpened(): Boolean {
        return advertOpenCountRepository.getCount() == SECOND_OPENED_ADVERT_COUNT
    }

    private fun isFifthAdvertOpened(): Boolean {
        // Uses >=, so any count from 5 up qualifies: with 7 opens on a non-pro advert, the message
        // tooltip shows if still available.
        return advertOpenCountRepository.getCount() >= FIFTH_OPENED_ADVERT_COUNT
    }

    private fun isNeedToShowMessageTooltip(isProAdvert: Boolean): Boolean {
        return !isProAdvert && isFifthAdvertOpened() && changeOnboardingTooltipVisibilityUseCase.isTooltipAvailable(
            OnboardingTooltipScreenType.MESSAGE_IN_DETAIL_ADVERT
        )
    }
}
