/*
 * Builds the source parameter of sign-in code events under a single key. A confirmation type
 * contributes its auth source only when it is an Authentication; every other type yields an empty
 * value, following the same rule as DefaultSmsConfirmationAuthSourceMapper.
 */
package kz.albevo.authentication.analytics

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.authentication.sms.model.Authentication
import kz.albevo.authentication.sms.model.SmsConfirmationType

/**
 * This is the same key that AuthAnalyticsLogger uses itself for auth_open and auth_error.
 */
private const val SOURCE_KEY = "source"

/**
 * Source is the given string, or the sign-in source of an Authentication confirmation.
 */
class DefaultAuthCodeEventSourceParameterFactory : AuthCodeEventSourceParameterFactory {

    override fun getSourceParameter(source: String): EventParameter = EventParameter(SOURCE_KEY, source)

    override fun getSourceParameter(smsConfirmationType: SmsConfirmationType): EventParameter =
        EventParameter(SOURCE_KEY, (smsConfirmationType as? Authentication)?.authSource.orEmpty())
}
