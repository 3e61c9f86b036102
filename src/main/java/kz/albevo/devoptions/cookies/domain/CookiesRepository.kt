/*
 * Reads and writes cookie entries. Reads return Response, so failures come back as values; the
 * write methods return nothing.
 */
package kz.albevo.devoptions.cookies.domain

import kz.albevo.devoptions.cookies.domain.model.CookieData
import kz.albevo.sdk.util.model.Response

interface CookiesRepository {
    fun getCookies(): Response<List<CookieData>, Exception>

    fun saveCookies(cookiesList: List<CookieData>)

    fun addCookie(cookieData: CookieData)

    fun removeCookie(cookieKey: String)

    fun getCookie(cookieKey: String): Response<CookieData, Exception>
}
