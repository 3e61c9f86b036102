/*
 * Loads NPS for an event: first settles any stored answer, then asks ShowNpsLogicRepository
 * whether loading is allowed, then fetches the data, records the request time and reports the
 * outcome to the presenter.
 */
package kz.albevo.nps.domain.usecase

import kz.albevo.nps.domain.model.NpsData
import kz.albevo.nps.domain.repository.NpsRepository
import kz.albevo.nps.domain.repository.ShowNpsLogicRepository
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull

internal class LoadNpsUseCase(
    private val npsRepository: NpsRepository,
    private val showNpsLogicRepository: ShowNpsLogicRepository,
    private val isResendAnswerEnabled: Boolean,
) {

    fun execute(presenter: LoadNpsPresenter, npsEvent: String?) {
        // Runs before the load check, so the stored answer is cleared or resent even when loading
        // is then refused.
        sendNpsAnswerIfNecessary()
        // Only an explicit true proceeds; false, or a result that getOrNull turns into null, both
        // end in onNpsLoadError.
        if (showNpsLogicRepository.shouldLoadNps(npsEvent).getOrNull() != true) {
            presenter.onNpsLoadError(IllegalStateException("app should not load nps"))
            return
        }
        when (val response = npsRepository.loadNps(npsEvent)) {
            is Response.Success -> {
                val npsData = response.result
                showNpsLogicRepository.updateLastRequestedTime(npsEvent, npsData.shouldShow)
                presenter.onNpsLoadSuccess(npsData)
            }
            is Response.Error -> presenter.onNpsLoadError(response.error)
        }
    }

    private fun sendNpsAnswerIfNecessary() {
        if (!isResendAnswerEnabled) {
            npsRepository.clearAnswer()
        } else {
            npsRepository.sendNpsAnswer()
        }
    }
}
