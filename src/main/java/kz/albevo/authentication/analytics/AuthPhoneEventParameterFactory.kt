package kz.albevo.authentication.analytics

import kz.albevo.analytics.core.domain.model.EventParameter

/**
 * Builds the "phone" parameter of sign-in events; null when there is no login to report.
 */
interface AuthPhoneEventParameterFactory {
    fun getPhoneEventParameterOrNull(login: String?): EventParameter?
}
