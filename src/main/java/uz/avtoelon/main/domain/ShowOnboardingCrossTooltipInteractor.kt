/*
 * Chooses at most one tooltip from category, cabinet and post, in that order, and shows the first
 * that qualifies. The cabinet tooltip needs a live advert, while the post tooltip is offered only
 * when there is none.
 */
package uz.avtoelon.main.domain

import kz.albevo.sdk.api.models.Counter

import uz.avtoelon.main.presentation.OnboardingCrossTooltipPresenter
import uz.avtoelon.onboarding.domain.ChangeOnboardingTooltipVisibilityUseCase
import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType
import uz.avtoelon.useradverts.domain.UserCountersRepository

internal class ShowOnboardingCrossTooltipInteractor(
    private val changeOnboardingTooltipVisibilityUseCase: ChangeOnboardingTooltipVisibilityUseCase,
    private val countersRepository: UserCountersRepository
) : ShowOnboardingCrossTooltipUseCase {

    private val onboardingTooltipList = listOf(
        OnboardingTooltipScreenType.CATEGORY_IN_ADVERT_LIST,
        OnboardingTooltipScreenType.CABINET_BOTTOM_NAVIGATION,
        OnboardingTooltipScreenType.POST_IN_MAIN
    )

    override fun execute(presenter: OnboardingCrossTooltipPresenter) {
        // forEach is inline, so each return inside leaves execute itself and no later tooltip is
        // considered.
        onboardingTooltipList.forEach { onboardingTooltipScreenType ->
            when (onboardingTooltipScreenType) {
                OnboardingTooltipScreenType.CABINET_BOTTOM_NAVIGATION -> {
                    if (isNeedToShowCabinetTooltip(onboardingTooltipScreenType)) {
                        presenter.showOnboardingTooltip(onboardingTooltipScreenType)
                        return
                    }
                }
                OnboardingTooltipScreenType.POST_IN_MAIN -> {
                    // With a live advert present, this return ends execute with nothing shown,
                    // even if the cabinet tooltip was unavailable a step earlier.
                    if (isHaveLiveAdvert()) return
                    if (changeOnboardingTooltipVisibilityUseCase.isTooltipAvailable(
                            onboardingTooltipScreenType
                        )
                    ) {
                        presenter.showOnboardingTooltip(onboardingTooltipScreenType)
                        return
                    }
                }
                else -> {
                    if (changeOnboardingTooltipVisibilityUseCase.isTooltipAvailable(
                            onboardingTooltipScreenType
                        )
                    ) {
                        presenter.showOnboardingTooltip(onboardingTooltipScreenType)
                        return
                    }
                }
            }
        }
    }

    private fun isHaveLiveAdvert(): Boolean {
        // A live advert is a counter with a count above zero and LIVE status; a failed request or
        // null result counts as none. The repository is queried on each call, so execute can reach
        // it twice.
        return countersRepository.getAllCounters()
            .takeIf { it.isSuccess }
            ?.let {
                it.result?.any { counter -> counter.count > 0 && counter.status == Counter.Status.LIVE }
            } ?: false
    }


    private fun isNeedToShowCabinetTooltip(onboardingTooltipScreenType: OnboardingTooltipScreenType): Boolean {
        // Any other type never qualifies here.
        if (onboardingTooltipScreenType != OnboardingTooltipScreenType.CABINET_BOTTOM_NAVIGATION) return false

        return isHaveLiveAdvert() && changeOnboardingTooltipVisibilityUseCase.isTooltipAvailable(
            OnboardingTooltipScreenType.CABINET_BOTTOM_NAVIGATION
        )

    }
}
