/*
 * Sends analytics for the city-or-region selection screen: which screen variant was shown,
 * reloader views and clicks, and the outcome of the region request. Reloader events carry the
 * error text plus a fixed screen tag, and show events carry no parameters. Request-result events
 * read the call timeout from the A/B test key repository at send time and drop any parameter whose
 * value is empty.
 */
package uz.avtoelon.postv3.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.postv3.domain.repository.ThinClientAbTestKeyRepository

class ThinClientCityOrRegionAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
    private val thinClientAbTestKeyRepository: ThinClientAbTestKeyRepository,
) {

    fun sendReloaderViewedEvent(errorText: String) {
        analyticsFacade.sendEvent(
            THIN_CLIENT_CITY_OR_REGION_SCREEN_VIEW_RELOADER_EVENT,
            getParametersFor(errorText)
        )
    }

    fun sendReloaderClickedEvent(errorText: String) {
        analyticsFacade.sendEvent(
            THIN_CLIENT_CITY_OR_REGION_SCREEN_RELOADER_CLICK_EVENT,
            getParametersFor(errorText)
        )
    }

    fun sendOldCityOrRegionScreenShowedEvent() {
        analyticsFacade.sendEvent(THIN_CLIENT_CITY_OR_REGION_SCREEN_OLD_SCREEN_EVENT)
    }

    fun sendNewCityOrRegionScreenShowedEvent() {
        analyticsFacade.sendEvent(THIN_CLIENT_CITY_OR_REGION_SCREEN_NEW_SCREEN_EVENT)
    }

    /**
     * The exception defaults to null, which leaves the exception parameter empty so it is filtered
     * out; for example, a success after 850 ms with no exception sends only result=success,
     * connection_time_out and elapsed_time=850.
     */
    fun sendNewCityOrRegionScreenRequestResultEvent(
        isRequestSucceeded: Boolean,
        elapsedTime: Long,
        exception: Exception? = null,
    ) {
        val eventParameters =
            getParametersForRequestTimeout(isRequestSucceeded, elapsedTime, exception)
        analyticsFacade.sendEvent(THIN_CLIENT_CITY_OR_REGION_SCREEN_REGION_REQUEST_EVENT, eventParameters)
    }

    /**
     * The screen parameter always holds the SCREEN_NAME_KEY constant, so both reloader events are
     * tagged with the same screen whoever calls them.
     */
    private fun getParametersFor(errorText: String): List<EventParameter> {
        return listOf(
            EventParameter(
                ERROR_TEXT_KEY,
                errorText
            ),
            EventParameter(
                SCREEN_KEY,
                SCREEN_NAME_KEY
            )
        )
    }

    /**
     * Any exception while building the list, including one from the repository timeout lookup, is
     * swallowed, and the event is then sent with no parameters instead of failing the caller.
     */
    private fun getParametersForRequestTimeout(
        isRequestSucceeded: Boolean,
        elapsedTime: Long,
        exception: Exception?,
    ): List<EventParameter> {
        return try {
            // The filter only drops values that are empty strings, which in practice can only be
            // the exception text, because the result, timeout and elapsed-time strings always hold
            // a word or number.
            listOf(
                EventParameter(
                    REQUEST_RESULT_KEY,
                    if (isRequestSucceeded) REQUEST_RESULT_SUCCESS else REQUEST_RESULT_FAILURE
                ),
                EventParameter(
                    REQUEST_CONNECTION_TIME_OUT_KEY,
                    getTimeOutAsMillis()
                ),
                EventParameter(
                    REQUEST_ELAPSED_TIME_KEY,
                    elapsedTime.toString()
                ),
                EventParameter(
                    REQUEST_EXCEPTION_KEY,
                    exception?.toString().orEmpty()
                )
            ).filter { it.value.isNotEmpty() }
        } catch (exception: Exception) {
            emptyList()
        }
    }

    /**
     * The repository value is multiplied by 1000 before becoming text, so an integer value of 5 is
     * reported as 5000.
     */
    private fun getTimeOutAsMillis() =
        (thinClientAbTestKeyRepository.getRegionsThinClientCallTimeOut() * MILLIS).toString()

    companion object {

        private const val MILLIS = 1000

        private const val THIN_CLIENT_CITY_OR_REGION_SCREEN_VIEW_RELOADER_EVENT = "view_reloader"
        private const val THIN_CLIENT_CITY_OR_REGION_SCREEN_RELOADER_CLICK_EVENT = "reloader_click"
        private const val THIN_CLIENT_CITY_OR_REGION_SCREEN_OLD_SCREEN_EVENT =
            "new_advert_view_region_old"
        private const val THIN_CLIENT_CITY_OR_REGION_SCREEN_NEW_SCREEN_EVENT =
            "new_advert_view_region_new"
        private const val THIN_CLIENT_CITY_OR_REGION_SCREEN_REGION_REQUEST_EVENT =
            "new_advert_region_request"

        private const val ERROR_TEXT_KEY = "error_text"
        private const val SCREEN_KEY = "screen"
        private const val SCREEN_NAME_KEY = "selectCityOrRegionScreenAbTest"

        private const val REQUEST_RESULT_KEY = "result"
        private const val REQUEST_RESULT_SUCCESS = "success"
        private const val REQUEST_RESULT_FAILURE = "failure"
        private const val REQUEST_CONNECTION_TIME_OUT_KEY = "connection_time_out"
        private const val REQUEST_ELAPSED_TIME_KEY = "elapsed_time"
        private const val REQUEST_EXCEPTION_KEY = "exception"
    }
}
