/*
 * Contract for choosing a cabinet tooltip from a counter and showing it through the given
 * presenter.
 */
package uz.avtoelon.useradverts.domain

import kz.albevo.sdk.api.models.Counter
import uz.avtoelon.useradverts.presentation.MyAdvertsPresenter

interface ShowOnboardingCabinetTooltipUseCase {
    fun execute(
        counter: Counter,
        presenter: MyAdvertsPresenter
    )
}
