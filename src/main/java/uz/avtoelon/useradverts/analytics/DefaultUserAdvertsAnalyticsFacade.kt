/*
 * Turns cabinet errors, retries and screen views into analytics events sent through the injected
 * AnalyticsFacade, with the error text attached as "error_text". Screen-view events are named by
 * the counter-to-screen mapper, and a LIVE counter's event also carries its advert count.
 */
package uz.avtoelon.useradverts.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.Counter

class DefaultUserAdvertsAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
    private val counterToAnalyticsScreenMap: CounterToAnalyticsScreenMap
) : UserAdvertsAnalyticsFacade {

    override fun sendCabViewErrorEvent(error: String) {
        analyticsFacade.sendEvent(
            "view_error_cab",
            EventParameter("error_text", error)
        )
    }

    override fun sendCabRetryClickEvent(error: String) {
        analyticsFacade.sendEvent(
            "click_error_cab",
            EventParameter("error_text", error)
        )
    }

    override fun sendOnShowScreenEvent(counter: Counter) {
        if (counter.status == Counter.Status.LIVE) {
            handleLiveShowScreenEvent(counter)
            return
        }

        val screen = counterToAnalyticsScreenMap.map(counter)
        // ARCHIVE, LIMIT_PAY and REJECTED get names; any other non-LIVE status maps to an empty
        // string and sends nothing.
        if (screen.isBlank()) return

        analyticsFacade.sendEvent(screen)
    }

    private fun handleLiveShowScreenEvent(counter: Counter) {
        val screen = counterToAnalyticsScreenMap.map(counter)

        analyticsFacade.sendEvent(
            screen,
            mapOf(ADVERT_COUNT to counter.count)
        )
    }

    private companion object {
        const val ADVERT_COUNT = "count"
    }
}
