/*
 * Registers Koin factories for web view parts, so each injection builds a new instance; the
 * URL-handling client is fetched by qualifier with callbacks passed as a parameter.
 */
package uz.torvilio.di

import android.webkit.WebViewClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.torvilio.web.UrlHandlingWebClient
import uz.torvilio.web.WebContract
import uz.torvilio.web.WebRouter
import uz.torvilio.web.WebViewHeadersFactory

const val JAVASCRIPT_INTERFACE_NAME = "androidCallbackHandler"
const val URL_HANDLING_WEB_CLIENT = "url_handling_web_client"

val webViewModule = module {
    // The cast binds this definition under WebViewClient, so callers must ask for WebViewClient
    // with this qualifier, not for UrlHandlingWebClient.
    factory(named(URL_HANDLING_WEB_CLIENT)) { (callbacks: WebContract.WebClientCallback) -> UrlHandlingWebClient(callbacks) as WebViewClient }
    factory { WebRouter() }
    // get() resolves the constructor argument from the Koin graph.
    factory { WebViewHeadersFactory(get()) }
}
