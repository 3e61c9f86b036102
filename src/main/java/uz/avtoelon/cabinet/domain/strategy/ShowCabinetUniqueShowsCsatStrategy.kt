/*
 * Decides, on each execute call, whether to show the unique-shows CSAT by counting calls in the
 * NPS event store. If the question check fails, nothing changes. Otherwise it reads the stored
 * count. At the limit it tells the listener to show the survey and clears the event, so counting
 * starts over. Below the limit it saves the count plus one.
 */
package uz.avtoelon.cabinet.domain.strategy

import kz.albevo.npsavtoelon.domain.repository.ShouldLoadQuestionRepository
import kz.albevo.sdk.util.model.get
import uz.avtoelon.nps.domain.model.NpsEvent
import uz.avtoelon.nps.domain.model.NpsEventName
import uz.avtoelon.nps.domain.model.ShowCsatCesData
import uz.avtoelon.nps.domain.model.ShowCsatCesName
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.domain.repository.NpsEventRepository
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy

/**
 * This is the stored count that fires the survey; any other count is incremented instead.
 */
private const val MAX_CABINET_SHOWS_VALUE = 2

internal class ShowCabinetUniqueShowsCsatStrategy(
    private val npsEventRepository: NpsEventRepository,
    private val shouldLoadQuestionRepository: ShouldLoadQuestionRepository,
) : ShowCsatCesStrategy {

    override suspend fun execute(
        showCsatCesData: ShowCsatCesData?,
        showCsatCesListener: ShowCsatCesListener
    ) {
        // A null data object or event name is checked as an empty string.
        if (!shouldLoadNps(showCsatCesData?.independentEventName)) {
            return
        }

        var showsCount = getShowsCount()
        if (isMaxShowsCount()) {
            showCsatCesListener.onShowCsatCes(ShowCsatCesName.ShowCabinetUniqueShowsCsat)
            npsEventRepository.clearNpsEvent(NpsEventName.CabinetUniqueShowsCsat)
            return
        }

        // The prefix increment saves the count plus one; for example, a stored 1 becomes 2, so the
        // next call hits the limit.
        npsEventRepository.saveNpsEvent(NpsEvent.CabinetUniqueShowsCsat(++showsCount))
    }

    private fun shouldLoadNps(independentEventName: String?) =
        shouldLoadQuestionRepository.shouldLoadQuestion(independentEventName.orEmpty())

    /**
     * Unwraps the Response and casts its value to Int.
     */
    private fun getShowsCount() = npsEventRepository.getCabinetUniqueShowsCount().get() as Int

    /**
     * Reads the store again rather than reusing showsCount.
     */
    private fun isMaxShowsCount() = getShowsCount() == MAX_CABINET_SHOWS_VALUE
}
