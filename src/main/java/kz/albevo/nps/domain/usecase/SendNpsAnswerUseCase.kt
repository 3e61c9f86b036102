/*
 * Sends the answer with an optional comment, records the answer time for the event, then reports
 * the send result to the presenter.
 */
package kz.albevo.nps.domain.usecase

import kz.albevo.npsavtoelon.domain.model.AnswerSendStatus
import kz.albevo.nps.domain.repository.NpsRepository
import kz.albevo.nps.domain.repository.ShowNpsLogicRepository
import kz.albevo.sdk.util.model.Response

internal class SendNpsAnswerUseCase(
    private val npsRepository: NpsRepository,
    private val showNpsLogicRepository: ShowNpsLogicRepository,
) {

    fun execute(presenter: SendNpsAnswerPresenter, comment: String? = null, npsEvent: String? = null) {
        val response = npsRepository.sendNpsAnswer(comment)
        // Runs whether the send succeeded or failed, and before the presenter is notified.
        showNpsLogicRepository.updateLastAnswerTime(npsEvent)
        when (response) {
            is Response.Success -> presenter.onSendAnswerSuccess(response.result)
            is Response.Error -> presenter.onSendAnswerError(response.error)
        }
    }
}
