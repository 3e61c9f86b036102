package uz.torvilio.motivation.domai.usecase

import uz.torvilio.motivation.domai.MotivationPackageLoadPresenter
import uz.torvilio.motivation.domai.usecase.model.MotivationJavaScriptEvent

interface MotivationPackageLoadUseCase {
    /**
     * The outcome is reported through the presenter's callbacks, not returned.
     */
    fun execute(
        advertId: Long,
        storageId: String,
        event: MotivationJavaScriptEvent.BuyButtonClickEvent,
        motivationPackageLoadPresenter: MotivationPackageLoadPresenter
    )
}
