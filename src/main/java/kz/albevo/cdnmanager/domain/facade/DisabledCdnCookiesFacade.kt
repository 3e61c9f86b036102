package kz.albevo.cdnmanager.domain.facade

import kz.albevo.cdnmanager.domain.CdnCookiesFacade

/**
 * Used when the CDN is switched off: no host is measured and no cookie is given.
 */
internal class DisabledCdnCookiesFacade : CdnCookiesFacade {

    override fun getCookies(): String = ""

    override fun getCdnHost(): String? = null

    override fun cancelAndSetCookiesInvalid() = Unit

    override fun enableLoadCdn() = Unit

    override fun disableLoadCdn() = Unit
}
