/*
 * On success an AnswerSendStatus is passed; a failed send passes its Exception instead.
 */
package kz.albevo.nps.domain.usecase

import kz.albevo.npsavtoelon.domain.model.AnswerSendStatus

/**
 * Получает результат отправки ответа NPS.
 */
interface SendNpsAnswerPresenter {

    fun onSendAnswerSuccess(status: AnswerSendStatus)

    fun onSendAnswerError(error: Exception)
}
