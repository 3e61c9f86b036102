/*
 * Picks the start tooltip from the stored user role: buyers may get the category tooltip, and
 * sellers the cabinet or post tooltip. Cabinet eligibility comes from live advert counters
 * combined with the shared visibility use case.
 */
package uz.avtoelon.main.domain

import kz.albevo.sdk.api.models.Counter

import uz.avtoelon.main.presentation.OnboardingStartTooltipPresenter
import uz.avtoelon.onboarding.data.OnboardingRoleStateDataSource
import uz.avtoelon.onboarding.domain.ChangeOnboardingTooltipVisibilityUseCase
import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType
import uz.avtoelon.onboarding.domain.model.OnboardingUserType
import uz.avtoelon.useradverts.domain.UserCountersRepository

internal class ShowOnboardingStartTooltipInteractor(
    private val onboardingRoleStateDataSource: OnboardingRoleStateDataSource,
    private val changeOnboardingTooltipVisibilityUseCase: ChangeOnboardingTooltipVisibilityUseCase,
    private val countersRepository: UserCountersRepository
) : ShowOnboardingStartTooltipUseCase {

    override fun execute(presenter: OnboardingStartTooltipPresenter) {
        // An unknown user type shows no tooltip.
        val userType = onboardingRoleStateDataSource.getUserType()
        when (userType) {
            OnboardingUserType.Buyer -> {
                // Buyers see only the category tooltip, and only while it is available.
                if (changeOnboardingTooltipVisibilityUseCase.isTooltipAvailable(OnboardingTooltipScreenType.CATEGORY_IN_ADVERT_LIST)) {
                    presenter.showOnboardingTooltip(OnboardingTooltipScreenType.CATEGORY_IN_ADVERT_LIST)
                }
            }
            OnboardingUserType.Seller -> {
                // A seller with a live advert gets the cabinet tooltip; when it is not shown, the
                // seller falls through to the post tooltip, even with a live advert.
                if (isNeedToShowCabinetTooltip()) {
                    presenter.showOnboardingTooltip(OnboardingTooltipScreenType.CABINET_BOTTOM_NAVIGATION)
                    return
                }
                if (changeOnboardingTooltipVisibilityUseCase.isTooltipAvailable(OnboardingTooltipScreenType.POST_IN_MAIN)) {
                    presenter.showOnboardingTooltip(OnboardingTooltipScreenType.POST_IN_MAIN)
                }
            }
            OnboardingUserType.Unknown -> return
        }
    }


    private fun isNeedToShowCabinetTooltip(): Boolean {
        // True only when counters load successfully, some counter has a count above zero with LIVE
        // status, and the cabinet tooltip is available; a failure or null result gives false.
        return countersRepository.getAllCounters()
            .takeIf { it.isSuccess }
            ?.result
            ?.any { it.count > 0 && it.status == Counter.Status.LIVE }
            ?.let { it && changeOnboardingTooltipVisibilityUseCase.isTooltipAvailable(OnboardingTooltipScreenType.CABINET_BOTTOM_NAVIGATION) }
            ?: false
    }
}
