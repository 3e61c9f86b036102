/*
 * Receives a progress signal, then either the screen's parameters or a failure, where isColdStart
 * marks errors from restoring state.
 */
package uz.torvilio.postv3.domain.usecase.parameters

import uz.torvilio.postv3.domain.model.parameter.PostParameter

interface GetParametersPresenter {

    fun onGetParametersProgress()

    fun onGetParametersSuccess(postParameters: List<PostParameter>)

    fun onGetParametersFailed(error: Exception, isColdStart: Boolean = false)

}
