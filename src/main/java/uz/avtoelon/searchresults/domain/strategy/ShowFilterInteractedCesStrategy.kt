/*
 * Decides whether to show the filter-interaction CES survey; the first eligible call stores the
 * interaction flag as an event, and a later call shows the survey and clears that event.
 */
package uz.avtoelon.searchresults.domain.strategy

import kz.albevo.npsavtoelon.domain.repository.ShouldLoadQuestionRepository
import kz.albevo.sdk.util.model.get
import uz.avtoelon.nps.domain.model.NpsEvent
import uz.avtoelon.nps.domain.model.NpsEventName
import uz.avtoelon.nps.domain.model.ShowCsatCesData
import uz.avtoelon.nps.domain.model.ShowCsatCesName
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.domain.repository.NpsEventRepository
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy

internal class ShowFilterInteractedCesStrategy(
    private val npsEventRepository: NpsEventRepository,
    private val shouldLoadQuestionRepository: ShouldLoadQuestionRepository,
) : ShowCsatCesStrategy {

    override suspend fun execute(
        showCsatCesData: ShowCsatCesData?,
        showCsatCesListener: ShowCsatCesListener,
    ) {
        // Nothing happens unless a question may load for this event name.
        if (!shouldLoadNps(showCsatCesData?.independentEventName)) return

        // Missing data or a null flag also ends the call without saving or showing anything.
        val isItInteractedWithFilter = showCsatCesData?.isInteractedWithFilter ?: return
        when {
            // When no event is stored yet, the call only saves it; the survey can appear only on a
            // later call.
            shouldSaveNpsEvent() -> saveNpsEvent(isItInteractedWithFilter)
            npsEventRepository.isInteractedWithFilter().get() == true || isItInteractedWithFilter -> {
                showCsatCesListener.onShowCsatCes(ShowCsatCesName.ShowFilterInteractedCes)
                // Clearing the event makes the next eligible call save afresh instead of showing
                // the survey again.
                npsEventRepository.clearNpsEvent(NpsEventName.FilterInteractedCes)
            }
        }
    }

    private fun shouldSaveNpsEvent() =
        npsEventRepository.hasNpsEvent(NpsEventName.FilterInteractedCes).get() == false

    private fun shouldLoadNps(independentEventName: String?) =
        shouldLoadQuestionRepository.shouldLoadQuestion(independentEventName)

    private fun saveNpsEvent(isItInteractedWithFilter: Boolean) {
        npsEventRepository.saveNpsEvent(NpsEvent.FilterInteractedCes(isItInteractedWithFilter))
    }
}
