/*
 * Internal contract that turns a URL string into an adapted URL string.
 */
package kz.albevo.sdk.util.domain

internal interface UrlAdapter {
    fun getAdaptedUrl(url: String): String
}
