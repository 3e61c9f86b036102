/*
 * Helpers for deeplink URIs: checking the app scheme, reading or testing the path query parameter,
 * and matching the main-screen suffix of the full URI text.
 */
package uz.avtoelon.extensions

import java.net.URI

import kz.albevo.sdk.util.extension.getQueryParameter

private const val URL_PATH_KEY = "path"
private const val READ_MAIN_SCREEN_SUFFIX = "content/"

fun URI.isAppSchemeUri() = scheme == "avtoelonuzapp"
fun URI.getPathFromAppSchemeUri(): String = getQueryParameter(URL_PATH_KEY).toString()
fun URI.hasPathQueryParam() = getQueryParameter(URL_PATH_KEY) != null
fun URI.isMainScreenDeeplink() = toString().endsWith(READ_MAIN_SCREEN_SUFFIX)
