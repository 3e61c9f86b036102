/*
 * Picks the cabinet onboarding tooltip that matches a counter's status, and asks the presenter to
 * show it only when the visibility use case reports that tooltip as available.
 */
package uz.avtoelon.useradverts.domain

import kz.albevo.sdk.api.models.Counter
import uz.avtoelon.onboarding.domain.ChangeOnboardingTooltipVisibilityUseCase
import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType
import uz.avtoelon.useradverts.presentation.MyAdvertsPresenter

class ShowOnboardingCabinetTooltipInteractor(
    private val changeOnboardingTooltipVisibilityUseCase: ChangeOnboardingTooltipVisibilityUseCase
) : ShowOnboardingCabinetTooltipUseCase {

    override fun execute(
        counter: Counter,
        presenter: MyAdvertsPresenter
    ) {
        // A zero or negative count exits before the status is checked, so an empty counter never
        // triggers a tooltip.
        if (counter.count < 1) return

        // Only the MODER and LIVE statuses map to a tooltip type; any other status gives null, and
        // nothing is shown.
        val screenType = when (counter.status) {
            Counter.Status.MODER -> OnboardingTooltipScreenType.MODERATION_IN_CABINET
            Counter.Status.LIVE -> OnboardingTooltipScreenType.LIVE_ADVERT_IN_CABINET
            else -> null
        }
        if (screenType != null) {
            if (changeOnboardingTooltipVisibilityUseCase.isTooltipAvailable(
                    screenType
                )
            ) presenter.showTooltip(screenType)
        }

    }
}
