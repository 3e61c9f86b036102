package kz.albevo.cdnmanager.domain

/**
 * The cookie naming the fastest CDN host, for the app's requests and web views.
 */
interface CdnCookiesFacade {

    /**
     * "key=host", or "" while the host is unknown or being measured.
     */
    fun getCookies(): String

    fun getCdnHost(): String?

    fun cancelAndSetCookiesInvalid()

    fun enableLoadCdn()

    fun disableLoadCdn()
}
