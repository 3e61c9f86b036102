/*
 * Callbacks through which CreateAdvertInteractor reports each outcome of sending an advert:
 * successes plus category, save and send errors.
 */
package uz.avtoelon.postv3.domain.usecase.advert

import uz.avtoelon.postv3.domain.model.SendAdvertErrorData

interface CreateAdvertPresenter {

    fun onSendAdvertToModerationSuccess(advertId: Long)

    fun onSendAdvertGetCategoryError()

    fun onSendAdvertToDraftSuccess()

    fun onSaveParametersSuccessFromSecondStage()

    fun onSaveParametersError(sendAdvertErrorData: SendAdvertErrorData)

    fun onSendAdvertError(sendAdvertErrorData: SendAdvertErrorData)
}
