/*
 * Callbacks from CreateAdvertInteractor: a failed step's error data, a missing category or advert
 * id, or success of the moderation or draft status.
 */
package uz.torvilio.postv3.domain.usecase.advert

import uz.torvilio.postv3.domain.model.SendAdvertErrorData

interface CreateAdvertPresenter {
    fun onSendAdvertError(sendAdvertErrorData: SendAdvertErrorData)
    fun onSendAdvertGetCategoryError()
    fun onSendAdvertToModerationSuccess(advertId: Long)
    fun onSendAdvertToDraftSuccess()
}
