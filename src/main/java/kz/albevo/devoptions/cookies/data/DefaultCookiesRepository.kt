/*
 * Reads and rewrites CookieManager cookies for a configured list of hosts. Reads always parse the
 * first host's cookie string, while saveCookies clears every cookie and writes the given list to
 * each host. addCookie and removeCookie therefore work as read, modify, then rewrite everything.
 * getCookies and getCookie turn an empty host list into Response.Error, but addCookie and
 * removeCookie need a non-empty list because parsing reads its first entry.
 */
package kz.albevo.devoptions.cookies.data

import android.webkit.CookieManager
import kz.albevo.devoptions.cookies.domain.CookiesRepository
import kz.albevo.devoptions.cookies.domain.model.CookieData
import kz.albevo.devoptions.cookies.domain.model.EmptyCookieData
import kz.albevo.sdk.util.extension.collections.replaceFirstOrAdd
import kz.albevo.sdk.util.model.Response

class DefaultCookiesRepository(
    private val cookieManager: CookieManager,
    private val cookieHostList: List<String> = listOf()
) : CookiesRepository {

    override fun getCookies(): Response<List<CookieData>, Exception> {
        return if (cookieHostList.isEmpty()) {
            Response.Error(Exception("Cookie host list is empty"))
        } else {
            val cookies = getParsedCookies()
            Response.Success(cookies)
        }
    }

    override fun saveCookies(cookiesList: List<CookieData>) {
        // Clears everything first so keys missing from cookiesList disappear; this drops every
        // cookie the manager holds, not only those of the listed hosts.
        cookieManager.removeAllCookies(null)

        cookieHostList.forEach { cookieHost ->
            cookiesList.forEach { cookie ->
                val cookieString =
                    String.format("%s=%s", cookie.key, cookie.value)
                // Each cookie goes to every host, so two hosts and three cookies give six
                // setCookie calls.
                cookieManager.setCookie(cookieHost, cookieString)
            }
        }
    }

    override fun addCookie(cookieData: CookieData) {
        val cookiesList = getParsedCookies().toMutableList()
        // Matches on the key only, so an existing cookie's value can be updated.
        cookiesList.replaceFirstOrAdd(cookieData) { it.key == cookieData.key }
        saveCookies(cookiesList)
    }

    override fun removeCookie(cookieKey: String) {
        val cookiesList = getParsedCookies().toMutableList()
        // Removes every entry with that key, duplicates included; cookieKey itself is compared
        // untrimmed.
        cookiesList.removeAll { it.key.trim() == cookieKey }
        saveCookies(cookiesList)
    }

    override fun getCookie(cookieKey: String): Response<CookieData, Exception> {
        return if (cookieHostList.isEmpty()) {
            Response.Error(Exception("Cookie host list is empty"))
        } else {
            val cookieList = getParsedCookies()
            // With duplicate keys, findLast returns the one later in the cookie string.
            val cookie = cookieList.findLast { cookieKey == it.key.trim() }
            if (cookie == null) {
                Response.Error(Exception("Cookie not found"))
            } else {
                Response.Success(cookie)
            }
        }
    }

    // Parses the "key=value; key=value" cookie string of the first host, skipping malformed entries.
    private fun getParsedCookies(): List<CookieData> {
        // A null cookie string becomes "", which splits to one empty segment and parses to no
        // cookies.
        val cookiesString = cookieManager.getCookie(cookieHostList.first()).orEmpty()
        val cookieStringList = cookiesString.split(";")
        val cookies = cookieStringList.map {
            val splitString = it.split("=", limit = 2)
            // Drops entries without an '=', such as an empty string. The value keeps any further
            // '=', so "a=b=c" gives the value "b=c".
            if (splitString.size != 2) {
                EmptyCookieData()
            } else {
                CookieData(
                    splitString.first().trim { char -> char.isWhitespace() },
                    splitString.last().trim { char -> char.isWhitespace() }
                )
            }
        }.filter {
            // Drops the placeholders from malformed segments, such as the empty one after a
            // trailing ';'.
            it != EmptyCookieData()
        }
        return cookies
    }
}
