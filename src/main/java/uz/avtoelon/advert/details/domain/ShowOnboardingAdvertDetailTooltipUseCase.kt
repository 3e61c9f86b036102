/*
 * Contract for choosing and showing an onboarding tooltip on the advert details screen.
 */
package uz.avtoelon.advert.details.domain

import uz.avtoelon.advert.details.presentation.OnboardingAdvertDetailTooltipPresenter

interface ShowOnboardingAdvertDetailTooltipUseCase {

    fun execute(isProAdvert: Boolean, presenter: OnboardingAdvertDetailTooltipPresenter)
}
