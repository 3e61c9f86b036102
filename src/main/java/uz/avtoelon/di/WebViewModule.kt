/*
 * Registers Koin factories for WebView pieces: a named WebViewClient, a router, a headers factory
 * and a named map of JavaScript interface objects. Because all are factories, every get builds a
 * new instance, so the client and the map are tied to the parameters of that one request.
 */
package uz.avtoelon.di

import android.webkit.WebViewClient
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.extension.collections.filterNotNullValues
import kz.albevo.webview_utils.data.WebViewAnalyticsJavaScriptDelegate
import kz.albevo.webview_utils.data.WebViewDeeplinkJavaScriptDelegate
import kz.albevo.webview_utils.domain.DeeplinkEventListener
import org.koin.core.qualifier.named
import org.koin.core.module.Module
import org.koin.dsl.module
import uz.avtoelon.web.UrlHandlingWebClient
import uz.avtoelon.web.WebContract
import uz.avtoelon.web.WebRouter
import uz.avtoelon.web.WebUrlFacade
import uz.avtoelon.web.WebViewHeadersFactory

/**
 * Consumers must resolve the map with named(JAVASCRIPT_DELEGATES_MAP) and pass the three
 * parameters in the declared order.
 */
const val JAVASCRIPT_DELEGATES_MAP = "js_delegates_map"
const val JAVASCRIPT_INTERFACE_NAME = "androidCallbackHandler"
const val URL_HANDLING_WEB_CLIENT = "url_handling_web_client"

val webViewModule: Module = module {
    // The callback arrives as a Koin parameter, so each client is built around the caller's own
    // callback.
    factory<WebViewClient>(named(URL_HANDLING_WEB_CLIENT)) { (callback: WebContract.WebClientCallback) ->
        UrlHandlingWebClient(callback, get<WebUrlFacade>())
    }
    factory<WebRouter> { WebRouter() }
    factory { WebViewHeadersFactory(localeHelper = get<LocaleHelper>()) }
    // Parameters: analytics delegate, deeplink interface name, optional deeplink listener
    factory<Map<String, Any>>(named(JAVASCRIPT_DELEGATES_MAP)) {
            (analyticsDelegate: WebViewAnalyticsJavaScriptDelegate,
                deeplinkInterfaceName: String,
                deeplinkListener: DeeplinkEventListener?) ->
        mapOf(
            deeplinkInterfaceName to
                    deeplinkListener?.let {
                        // A null listener yields a null value that filterNotNullValues drops,
                        // leaving only "AnalyticEvent"; with a listener the map has two entries,
                        // unless the name is "AnalyticEvent", where mapOf keeps the later
                        // analytics delegate.
                        WebViewDeeplinkJavaScriptDelegate(it)
                    },
            "AnalyticEvent" to analyticsDelegate
        ).filterNotNullValues()
    }
}
