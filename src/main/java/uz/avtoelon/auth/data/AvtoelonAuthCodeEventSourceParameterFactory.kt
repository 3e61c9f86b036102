/*
 * Builds the analytics "source" parameter for SMS auth code events, either from a given string or
 * from the kind of SMS confirmation.
 */
package uz.avtoelon.auth.data

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.authentication.analytics.AuthCodeEventSourceParameterFactory
import kz.albevo.authentication.sms.model.Authentication
import kz.albevo.authentication.sms.model.PasswordRestore
import kz.albevo.authentication.sms.model.SmsConfirmationType

class AvtoelonAuthCodeEventSourceParameterFactory : AuthCodeEventSourceParameterFactory {

    override fun getSourceParameter(source: String): EventParameter {
        return EventParameter("source", source)
    }

    override fun getSourceParameter(smsConfirmationType: SmsConfirmationType): EventParameter {
        // For example, an Authentication whose authSource is null yields an empty string, a
        // PasswordRestore yields forget_pass, and any other type yields undefined.
        val authSource = when (smsConfirmationType) {
            is Authentication -> {
                smsConfirmationType.authSource ?: ""
            }
            is PasswordRestore -> {
                "forget_pass"
            }
            else -> "undefined"
        }
        return EventParameter("source", authSource)
    }
}
