package kz.albevo.authentication.analytics

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.authentication.sms.model.SmsConfirmationType

/**
 * Builds the "source" parameter of sign-in code events.
 */
interface AuthCodeEventSourceParameterFactory {
    fun getSourceParameter(source: String): EventParameter

    fun getSourceParameter(smsConfirmationType: SmsConfirmationType): EventParameter
}
