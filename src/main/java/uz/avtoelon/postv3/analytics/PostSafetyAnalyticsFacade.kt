/*
 * Reports safety-check progress in the post flow to analytics, picking a fixed event name for each
 * safety kind and always adding the same source parameter. The start event is chosen from the
 * SafetyType value. The two success events are chosen from the kind of SafetyTokenData produced.
 * Each send reaches the injected AnalyticsFacade with exactly one parameter.
 */
package uz.avtoelon.postv3.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType

class PostSafetyAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade
) {

    /**
     * The when has a branch for both SafetyType values and both of them send, so every call emits
     * exactly one start event.
     */
    fun sendStartSafetyEvent(safetyType: SafetyType) {
        val eventName = when (safetyType) {
            SafetyType.HiddenCheck -> INTEGRITY_START_EVENT
            SafetyType.Recaptcha -> RECAPTCHA_START_EVENT
        }
        analyticsFacade.sendEvent(eventName, EventParameter(SOURCE_KEY, POST_SOURCE_VALUE))
    }

    /**
     * Only a HiddenCheck token produces this client-side success event; Recaptcha and Empty tokens
     * send nothing, so no recaptcha variant of this event exists.
     */
    fun sendResponseSuccessSafetyEvent(safetyToken: SafetyTokenData) {
        when (safetyToken) {
            is SafetyTokenData.HiddenCheck -> {
                analyticsFacade.sendEvent(
                    INTEGRITY_RESPONSE_SUCCESS_EVENT,
                    EventParameter(SOURCE_KEY, POST_SOURCE_VALUE)
                )
            }
            is SafetyTokenData.Recaptcha, is SafetyTokenData.Empty -> Unit
        }
    }

    /**
     * Unlike the client-side variant, both HiddenCheck and Recaptcha tokens report a server
     * success, each under its own event name, while an Empty token is ignored.
     */
    fun sendServerResponseSuccessSafetyEvent(safetyToken: SafetyTokenData) {
        when (safetyToken) {
            is SafetyTokenData.HiddenCheck -> {
                analyticsFacade.sendEvent(
                    INTEGRITY_SERVER_RESPONSE_SUCCESS_EVENT,
                    EventParameter(SOURCE_KEY, POST_SOURCE_VALUE)
                )
            }
            is SafetyTokenData.Recaptcha -> {
                analyticsFacade.sendEvent(
                    RECAPTCHA_SERVER_RESPONSE_SUCCESS_EVENT,
                    EventParameter(SOURCE_KEY, POST_SOURCE_VALUE)
                )
            }
            is SafetyTokenData.Empty -> Unit
        }
    }

    companion object {
        private const val SOURCE_KEY = "source"
        private const val POST_SOURCE_VALUE = "post"
        private const val INTEGRITY_START_EVENT = "integrity_start"
        private const val INTEGRITY_RESPONSE_SUCCESS_EVENT = "integrity_response_success"
        private const val INTEGRITY_SERVER_RESPONSE_SUCCESS_EVENT =
            "integrity_server_response_success"
        private const val RECAPTCHA_START_EVENT = "recaptcha_start"
        private const val RECAPTCHA_SERVER_RESPONSE_SUCCESS_EVENT =
            "recaptcha_server_response_success"
    }
}
