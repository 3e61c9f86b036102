/*
 * Callbacks for parameter loading: progress comes first, then either success with the loaded
 * parameters or a failure.
 */
package uz.avtoelon.postv3.domain.usecase.parameters

import uz.avtoelon.postv3.domain.model.parameter.PostParameter

interface GetParametersPresenter {

    fun onGetParametersProgress()

    fun onGetParametersSuccess(postParameters: List<PostParameter>)

    fun onGetParametersFailed(error: Exception, isColdStart: Boolean = false)
}
