/*
 * Turns a deep-link URI into a list of ScreenData. It looks up each path segment in a
 * path-to-parser table and joins the results of every parser that matches. There are two tables,
 * one for the app scheme and one for website links, and subclasses fill them in initParsers
 * through the add methods. Because dispatchUri calls initParsers on every call, adding the same
 * path again replaces the earlier parser. App-scheme URIs whose host is a website host are handled
 * as website links.
 */
package kz.albevo.deeplink.parser

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.sdk.util.extension.getQueryParameter
import kz.albevo.sdk.util.extension.normalizeDelimiters
import kz.albevo.sdk.util.extension.pathSegments

abstract class DeeplinkScreenChainUriParser(
    private val appScheme: String,
    private val websiteHost: String,
    private val websiteMobileHost: String
) : ScreenChainUriParser {

    private val screenAppSchemeParser: MutableMap<String, ScreenDataUriParser> = mutableMapOf()
    private val screenWebsiteSchemeParser: MutableMap<String, ScreenDataUriParser> = mutableMapOf()

    override fun dispatchUri(uri: URI): List<ScreenData> {
        initParsers()
        return when {
            // Every other scheme, including a missing one, goes to website dispatch.
            appScheme == uri.scheme -> dispatchAppScheme(uri)
            else -> dispatchWebsiteScheme(uri)
        }
    }

    override fun getFallback(uri: URI): String? {
        val value = uri.getQueryParameter("fallback");
        return when {
            // A missing, empty or whitespace-only fallback parameter becomes null.
            value.isNullOrBlank() -> null
            else -> value
        }
    }

    abstract fun initParsers()

    protected fun addAppSchemeParser(path: String, parser: ScreenDataUriParser) {
        screenAppSchemeParser[path] = parser
    }

    protected fun addWebsiteSchemeParser(path: String, parser: ScreenDataUriParser) {
        screenWebsiteSchemeParser[path] = parser
    }

    private fun dispatchAppScheme(uri: URI): List<ScreenData> {
        return when {
            uri.host == websiteHost || uri.host == websiteMobileHost -> dispatchWebsiteScheme(uri)
            else -> {
                val screenDataList: ArrayList<ScreenData> = arrayListOf()
                val pathSegments: MutableList<String?> = mutableListOf(uri.host)
                pathSegments.addAll(uri.pathSegments())
                pathSegments.filterNotNull().forEach { segment ->
                    screenAppSchemeParser[segment]?.let {
                        screenDataList += it.dispatchUri(uri)
                    }
                }
                screenDataList.filterNotNull()
            }
        }
    }

    private fun dispatchWebsiteScheme(uri: URI): List<ScreenData> {
        // A website URI with neither a path nor a query yields no screens.
        if (uri.pathSegments().isEmpty() && uri.query.isNullOrEmpty()) {
            return emptyList();
        }

        val sanitizedUri = uri.normalizeDelimiters()
        val screenDataList: ArrayList<ScreenData> = arrayListOf()
        // Segments are taken from the original URI, while the matched parsers receive the
        // normalized one. The host is not matched here.
        uri.pathSegments().forEach { segment ->
            screenWebsiteSchemeParser[segment]?.let {
                screenDataList += it.dispatchUri(sanitizedUri)
            }
        }
        return screenDataList.filterNotNull()
    }
}
