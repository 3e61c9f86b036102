/*
 * Produces the two custom headers identifying the app to web pages: a fixed android platform value
 * and the language code of the current locale.
 */
package uz.avtoelon.web

import kz.albevo.sdk.util.LocaleHelper

import uz.avtoelon.extensions.filterNotNullValues

private const val APP_PLATFORM = "app-platform"
private const val APP_LANGUAGE = "app-language"
private const val ANDROID_PLATFORM = "android"

class WebViewHeadersFactory(
    private val localeHelper: LocaleHelper,
) {

    fun httpHeaders(): Map<String, String> {
        return mapOf(
            APP_PLATFORM to ANDROID_PLATFORM,
            APP_LANGUAGE to localeHelper.getLocale().language
        ).filterNotNullValues()
    }
}
