/*
 * Callbacks for sending an answer: success gets the status, errors get the exception.
 */
package kz.albevo.npsavtoelon.domain.presenter

import kz.albevo.npsavtoelon.domain.model.NpsSendStatusData

interface SendNpsAnswerPresenter {

    fun onSendAnswerSuccess(data: NpsSendStatusData)

    fun onSendAnswerError(error: Exception)
}
