/*
 * Sends the user's NPS answer. Only when the server accepts it is the answer time stored for the
 * given event, and then the presenter is told. An error goes to onSendAnswerError with nothing
 * stored.
 */
package kz.albevo.npsavtoelon.domain.usecase

import kz.albevo.npsavtoelon.domain.model.NpsSendAnswerData
import kz.albevo.npsavtoelon.domain.presenter.SendNpsAnswerPresenter
import kz.albevo.npsavtoelon.domain.repository.HMQuestionRepository
import kz.albevo.npsavtoelon.domain.repository.NpsRepository
import kz.albevo.sharedlibs.network.util.KtorResponse

class SendNpsAnswerUseCase(
    private val hmQuestionRepository: HMQuestionRepository,
    private val npsRepository: NpsRepository,
) {

    /**
     * Unlike LoadNpsUseCase, this suspends in the caller's coroutine, so the caller chooses the
     * thread the presenter callbacks run on.
     */
    suspend fun execute(
        presenter: SendNpsAnswerPresenter,
        independentEvent: String?,
        npsSendAnswerData: NpsSendAnswerData
    ) {
        when (val response = npsRepository.sendAnswer(npsSendAnswerData)) {
            is KtorResponse.Success -> {
                val npsSendStatusData = response.result
                hmQuestionRepository.updateLastAnsweredTime(independentEvent)
                presenter.onSendAnswerSuccess(npsSendStatusData)
            }
            is KtorResponse.Error -> presenter.onSendAnswerError(response.error)
        }
    }
}
