/*
 * Loads an NPS question in the background and reports to an optional presenter. The frequency
 * check runs first, and forceShow skips it. On a successful load the request time is stored with
 * the server's shouldShow flag before the presenter hears of success. A refused check or a network
 * error goes to onLoadNpsFail.
 */
package kz.albevo.npsavtoelon.domain.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kz.albevo.npsavtoelon.domain.presenter.LoadNpsPresenter
import kz.albevo.npsavtoelon.domain.repository.HMQuestionRepository
import kz.albevo.npsavtoelon.domain.repository.NpsRepository
import kz.albevo.sharedlibs.network.util.KtorResponse
import kz.albevo.sharedlibs.network.util.getOrNull

class LoadNpsUseCase(
    private val hmQuestionRepository: HMQuestionRepository,
    private val npsRepository: NpsRepository,
) {

    /**
     * Если [forceShow] равен true, то приложение загружает и показывает вопрос не смотря на ограничено по
     * частоте запроса.
     *
     * [independentEvent] необходимо для разделения ограничения по частоте запроса.
     * */
    fun execute(
        presenter: LoadNpsPresenter?,
        rateCount: Int,
        independentEvent: String?,
        forceShow: Boolean
    ) {
        // GlobalScope keeps this work out of any caller's lifecycle, and the presenter callbacks
        // run on an IO thread.
        GlobalScope.launch(Dispatchers.IO) {
            val shouldLoadQuestion = hmQuestionRepository.shouldLoadQuestion(independentEvent).getOrNull()
            // An error gives null, which counts like false: with forceShow false the load stops,
            // with forceShow true it proceeds.
            if (shouldLoadQuestion != true && !forceShow) {
                presenter?.onLoadNpsFail(Exception("App should not request question"))
                return@launch
            }

            when (val response = npsRepository.loadQuestion(rateCount.toString(), independentEvent)) {
                is KtorResponse.Success -> {
                    val npsData = response.result
                    // Stored only on Success, so a failed request leaves the stored time
                    // unchanged.
                    hmQuestionRepository.updateLastRequestedTime(
                        independentEvent = independentEvent,
                        shouldShow = npsData.shouldShow,
                    )
                    presenter?.onLoadNpsSuccess(npsData, forceShow)
                }
                is KtorResponse.Error -> presenter?.onLoadNpsFail(response.error)
            }
        }
    }
}
