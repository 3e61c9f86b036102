/*
 * Decides when to show the saved-search notification CSAT by counting qualifying calls in
 * NpsEventRepository. Each execute first asks ShouldLoadQuestionRepository whether the question
 * may load. If it may, the stored count is read. Then either the listener is told to show the
 * survey and the event is cleared, or the count plus one is saved.
 */
package uz.avtoelon.message.domain

import kz.albevo.npsavtoelon.domain.repository.ShouldLoadQuestionRepository
import kz.albevo.sdk.util.model.get
import uz.avtoelon.nps.domain.model.NpsEvent
import uz.avtoelon.nps.domain.model.NpsEventName
import uz.avtoelon.nps.domain.model.ShowCsatCesData
import uz.avtoelon.nps.domain.model.ShowCsatCesName
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.domain.repository.NpsEventRepository
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy

internal class ShowSavedSearchMessageNotificationCsatStrategy(
    private val npsEventRepository: NpsEventRepository,
    private val shouldLoadQuestionRepository: ShouldLoadQuestionRepository,
) : ShowCsatCesStrategy {

    override suspend fun execute(
        showCsatCesData: ShowCsatCesData?,
        showCsatCesListener: ShowCsatCesListener,
    ) {
        if (!shouldLoadNps(independentEventName = showCsatCesData?.independentEventName)) return

        // Traced from a stored count of 0: the first two calls save 1 and then 2. The third call
        // finds 2, shows the survey and clears the event instead of saving.
        val newShowsCount = getShowsCount() + 1
        when {
            isMaxShowsCount() -> {
                showCsatCesListener.onShowCsatCes(ShowCsatCesName.ShowSavedSearchMessageNotificationCsat)
                npsEventRepository.clearNpsEvent(NpsEventName.SavedSearchNotificationShowsCsat)
            }
            else -> npsEventRepository.saveNpsEvent(
                NpsEvent.SavedSearchNotificationShowsCsat(newShowsCount)
            )
        }
    }

    private fun shouldLoadNps(independentEventName: String?): Boolean {
        // A null event name is passed as an empty string.
        return shouldLoadQuestionRepository.shouldLoadQuestion(independentEventName.orEmpty())
    }

    private fun getShowsCount(): Int {
        return npsEventRepository.getSavedSearchMessageNotificationShowsCount().get() as Int
    }

    private fun isMaxShowsCount(): Boolean {
        return getShowsCount() == MAX_SAVED_SEARCH_NOTIFICATION_SHOWS_VALUE
    }
}

private const val MAX_SAVED_SEARCH_NOTIFICATION_SHOWS_VALUE = 2
