/*
 * Turns safety-check stages into analytics events, each sent with a single "source" parameter. The
 * stages are start, client response and server response, and the flows are auth, SMS confirmation
 * and password change. The per-flow methods only fix the source string and delegate to the two
 * general send methods. Start events are named by the check type, and server-response events by
 * the token subtype. An Empty token sends nothing.
 */
package kz.albevo.authentication.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType

/**
 * Helps to send analytic events for auth safety checks
 */
class AuthSafetyAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade
) {

    fun sendStartSafetyInAuthEvent(safetyType: SafetyType) {
        sendStartSafetyEvent(safetyType, SOURCE_AUTH)
    }

    fun sendStartSafetyInSmsConfirmEvent(safetyType: SafetyType) {
        sendStartSafetyEvent(safetyType, SOURCE_SMS_CONFIRMATION)
    }

    fun sendStartSafetyInChangePasswordEvent(safetyType: SafetyType) {
        sendStartSafetyEvent(safetyType, SOURCE_CHANGE_PASSWORD)
    }

    /**
     * Example: sendStartSafetyInSmsConfirmEvent(Recaptcha) ends here and sends "recaptcha_start"
     * with source "sms_confirmation". The start event name does not change with the source.
     */
    fun sendStartSafetyEvent(safetyType: SafetyType, source: String) {
        val eventName = when (safetyType) {
            SafetyType.HiddenCheck -> EVENT_START_INTEGRITY_IN_AUTH
            SafetyType.Recaptcha -> EVENT_START_RECAPTCHA_IN_AUTH
        }
        analyticsFacade.sendEvent(eventName, EventParameter(KEY_SOURCE, source))
    }

    /**
     * Only a HiddenCheck token sends an event here, and it is always tagged with source "auth".
     * Empty and Recaptcha tokens send nothing.
     */
    fun sendResponseSuccessSafetyInAuthEvent(safetyToken: SafetyTokenData) {
        when(safetyToken){
            is SafetyTokenData.Empty -> {}
            is SafetyTokenData.HiddenCheck -> {
                analyticsFacade.sendEvent(EVENT_RESPONSE_SUCCESS_INTEGRITY_IN_AUTH, EventParameter(KEY_SOURCE, SOURCE_AUTH))
            }
            is SafetyTokenData.Recaptcha -> {}
        }
    }

    fun sendServerResponseSuccessSafetyInSmsConfirmEvent(safetyToken: SafetyTokenData) {
        sendServerResponseSuccessSafetyEvent(safetyToken, SOURCE_SMS_CONFIRMATION)
    }

    fun sendServerResponseSuccessSafetyInAuthEvent(safetyToken: SafetyTokenData) {
        sendServerResponseSuccessSafetyEvent(safetyToken, SOURCE_AUTH)
    }

    fun sendServerResponseSuccessSafetyInChangePasswordEvent(safetyToken: SafetyTokenData) {
        sendServerResponseSuccessSafetyEvent(safetyToken, SOURCE_CHANGE_PASSWORD)
    }

    /**
     * An Empty token returns from the when before any event is sent. Example: a Recaptcha token
     * with source "change_password" sends "recaptcha_server_response_success".
     */
    fun sendServerResponseSuccessSafetyEvent(safetyToken: SafetyTokenData, source: String) {
        val eventName = when (safetyToken) {
            SafetyTokenData.Empty -> return
            is SafetyTokenData.HiddenCheck -> EVENT_SERVER_RESPONSE_SUCCESS_INTEGRITY
            is SafetyTokenData.Recaptcha -> EVENT_SERVER_RESPONSE_SUCCESS_RECAPTCHA
        }
        analyticsFacade.sendEvent(eventName, EventParameter(KEY_SOURCE, source))
    }

    /**
     * Event names are used as given. KEY_SOURCE is the only parameter key, and its value is one of
     * the three source strings.
     */
    private companion object {
        // names
        const val EVENT_START_INTEGRITY_IN_AUTH = "integrity_start"
        const val EVENT_START_RECAPTCHA_IN_AUTH = "recaptcha_start"
        const val EVENT_RESPONSE_SUCCESS_INTEGRITY_IN_AUTH = "integrity_response_success"
        const val EVENT_SERVER_RESPONSE_SUCCESS_INTEGRITY = "integrity_server_response_success"
        const val EVENT_SERVER_RESPONSE_SUCCESS_RECAPTCHA = "recaptcha_server_response_success"

        // keys
        const val KEY_SOURCE = "source"

        // values
        const val SOURCE_AUTH = "auth"
        const val SOURCE_SMS_CONFIRMATION = "sms_confirmation"
        const val SOURCE_CHANGE_PASSWORD = "change_password"
    }

}
