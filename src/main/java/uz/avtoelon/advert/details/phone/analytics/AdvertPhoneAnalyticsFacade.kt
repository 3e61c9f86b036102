/*
 * Sends analytics events for the safety checks run before an advert's phone is shown, each tagged
 * with source "phone_show". The public methods fix the source and delegate, picking the event name
 * from the safety type or token kind.
 */
package uz.avtoelon.advert.details.phone.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType

class AdvertPhoneAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
) {

    fun sendStartSafetyInAdvertPhoneEvent(safetyType: SafetyType) {
        sendStartSafetyEvent(safetyType, PHONE_SHOW_SOURCE_VALUE)
    }

    /**
     * Only a HiddenCheck token produces integrity_response_success; Recaptcha and Empty tokens
     * send nothing here.
     */
    fun sendResponseSuccessSafetyAdvertPhoneEvent(safetyToken: SafetyTokenData) {
        when (safetyToken) {
            is SafetyTokenData.HiddenCheck -> analyticsFacade.sendEvent(
                INTEGRITY_RESPONSE_SUCCESS_EVENT,
                EventParameter(
                    key = SOURCE_KEY,
                    value = PHONE_SHOW_SOURCE_VALUE,
                )
            )
            is SafetyTokenData.Recaptcha -> {}
            is SafetyTokenData.Empty -> {}
        }
    }

    /**
     * Unlike the client-side success method above, this one also reports Recaptcha tokens.
     */
    fun sendServerResponseSuccessSafetyInAdvertPhoneEvent(safetyToken: SafetyTokenData) {
        sendServerResponseSuccessSafetyEvent(safetyToken, PHONE_SHOW_SOURCE_VALUE)
    }

    /**
     * Maps the check type to its start event: SafetyType.Recaptcha with source "phone_show" sends
     * recaptcha_start with source=phone_show.
     */
    private fun sendStartSafetyEvent(safetyType: SafetyType, source: String) {
        val eventName = when (safetyType) {
            SafetyType.Recaptcha -> RECAPTCHA_START_EVENT
            SafetyType.HiddenCheck -> INTEGRITY_START_EVENT
        }
        analyticsFacade.sendEvent(eventName, EventParameter(key = SOURCE_KEY, value = source))
    }

    private fun sendServerResponseSuccessSafetyEvent(
        safetyToken: SafetyTokenData,
        source: String,
    ) {
        // Because this when is an expression, it must cover every SafetyTokenData kind, so a new
        // kind fails to compile until it is handled; Empty returns early and sends no event.
        val eventName = when (safetyToken) {
            is SafetyTokenData.HiddenCheck -> INTEGRITY_SERVER_RESPONSE_SUCCESS_EVENT
            is SafetyTokenData.Recaptcha -> RECAPTCHA_SERVER_RESPONSE_SUCCESS_EVENT
            is SafetyTokenData.Empty -> return
        }
        analyticsFacade.sendEvent(
            eventName,
            EventParameter(key = SOURCE_KEY, value = source),
        )
    }
}

private const val INTEGRITY_START_EVENT = "integrity_start"
private const val RECAPTCHA_START_EVENT = "recaptcha_start"
private const val INTEGRITY_RESPONSE_SUCCESS_EVENT = "integrity_response_success"
private const val INTEGRITY_SERVER_RESPONSE_SUCCESS_EVENT = "integrity_server_response_success"
private const val RECAPTCHA_SERVER_RESPONSE_SUCCESS_EVENT = "recaptcha_server_response_success"
private const val SOURCE_KEY = "source"
private const val PHONE_SHOW_SOURCE_VALUE = "phone_show"
