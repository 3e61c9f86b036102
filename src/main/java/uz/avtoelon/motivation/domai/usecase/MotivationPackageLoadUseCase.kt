/*
 * Contract for handling a buy-button click event for an advert and storage id, with the outcome
 * reported through the passed presenter.
 */
package uz.avtoelon.motivation.domai.usecase

import uz.avtoelon.motivation.domain.MotivationPackageLoadPresenter
import uz.avtoelon.motivation.domain.usecase.model.MotivationJavaScriptEvent

interface MotivationPackageLoadUseCase {
    fun execute(
        advertId: Long,
        storageId: String,
        event: MotivationJavaScriptEvent.BuyButtonClickEvent,
        motivationPackageLoadPresenter: MotivationPackageLoadPresenter
    )
}
