package uz.avtoelon.web

import java.net.MalformedURLException
import java.net.URL

import uz.avtoelon.core.config.BuildConfigController

/**
 * The last entry keeps only the scheme, host and port of the configured endpoint. An unparsable endpoint
 * stays as given.
 */
val avtoelonUrls =
    arrayOf(
        "https://main-desktop-kluz.torvilio-team.org",
        "https://main-mobile-kluz.torvilio-team.org",
        "https://master-gateway-kluz-pay.torvilio-team.org",
        "https://avtoelon.uz",
        "https://m.avtoelon.uz",
        "https://pay.avtoelon.uz",
        getBaseUrl(BuildConfigController.spaWebViewEndpoint)
    )

val elementsOfNonLoggableUrls =
    arrayOf(
        "/static",
        "rum/v1/send",
        "/favicon.ico"
    )

private const val SCHEME_SUFFIX = "://"

// Returns "scheme://host[:port]" of the given URL, or the input itself when it is not a valid URL.
fun getBaseUrl(fullUrl: String): String {
    return try {
        val url = URL(fullUrl)
        url.protocol + SCHEME_SUFFIX + url.authority
    } catch (e: MalformedURLException) {
        fullUrl
    }
}
