/*
 * Asks the shared onboarding visibility use case whether the CATEGORY_IN_POST tooltip is
 * available. Only if it is does execute call the presenter back; otherwise it returns without a
 * callback.
 */
package uz.avtoelon.post.category.domain

import uz.avtoelon.onboarding.domain.ChangeOnboardingTooltipVisibilityUseCase
import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType
import uz.avtoelon.post.category.CategoryPostPresenter

class ShowOnboardingCategoryPostTooltipInteractor(
    private val changeOnboardingTooltipVisibilityUseCase: ChangeOnboardingTooltipVisibilityUseCase
) : ShowOnBoardingCategoryPostTooltipUseCase {
    override fun execute(presenter: CategoryPostPresenter) {
        if (changeOnboardingTooltipVisibilityUseCase.isTooltipAvailable(
                OnboardingTooltipScreenType.CATEGORY_IN_POST
            )
        ) {
            presenter.showCategoryTooltip()
        }
    }
}
