package kz.albevo.authentication.analytics

import kz.albevo.analytics.core.domain.model.EventParameter

/**
 * Reports the login as typed under "phone"; an empty login gives no parameter.
 */
class DefaultAuthPhoneEventParameterFactory : AuthPhoneEventParameterFactory {

    override fun getPhoneEventParameterOrNull(login: String?): EventParameter? =
        login?.takeIf { it.isNotEmpty() }?.let { EventParameter("phone", it) }
}
