package kz.albevo.cdnmanager.data

import kz.albevo.cdnmanager.domain.CdnCookiesFacade
import okhttp3.Interceptor
import okhttp3.Response

private const val COOKIE_HEADER = "Cookie"

/**
 * Adds the CDN cookie to each request while a host is known, after any cookies it already has.
 */
class CdnInterceptor(private val cdnCookiesFacade: CdnCookiesFacade) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val cdnCookies = cdnCookiesFacade.getCookies()
        if (cdnCookies.isEmpty()) {
            return chain.proceed(request)
        }
        val cookies = request.header(COOKIE_HEADER)?.let { "$it; $cdnCookies" } ?: cdnCookies
        return chain.proceed(request.newBuilder().header(COOKIE_HEADER, cookies).build())
    }
}
