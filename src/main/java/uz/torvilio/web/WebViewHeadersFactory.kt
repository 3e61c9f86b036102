/*
 * Builds headers that name the platform and the current locale's language. filterNotNullValues
 * drops any entry whose value is null.
 */
package uz.torvilio.web

import kz.albevo.sdk.util.LocaleHelper
import uz.torvilio.extensions.filterNotNullValues

class WebViewHeadersFactory(private val localeHelper: LocaleHelper) {

    fun httpHeaders(): Map<String, String> {
        return mapOf(
            APP_PLATFORM to ANDROID_PLATFORM,
            APP_LANGUAGE to localeHelper.getLocale().language
        ).filterNotNullValues()
    }
}
