/*
 * Assembles the JavaScript callback for the auto-credit web view from two caller-supplied
 * listeners and parts resolved from the scope. The deeplink listener is forwarded into the
 * js_delegates_map lookup, while the event listener goes straight to the callback. The
 * action-event mapper is built directly rather than resolved.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kz.albevo.webview_utils.data.WebViewAnalyticsJavaScriptDelegate
import kz.albevo.webview_utils.domain.DeeplinkEventListener
import uz.avtoelon.advert.autocredit.domain.mapper.AutoCreditWebActionEventMapper
import uz.avtoelon.advert.autocredit.presentation.AutoCreditWebViewJsCallback
import uz.avtoelon.advert.autocredit.presentation.AutoCreditWebViewJsEventListener

internal object AutoCreditWebViewJsCallbackDefinition : Function2<Scope, ParametersHolder, AutoCreditWebViewJsCallback> {
    override operator fun invoke(scope: Scope, holder: ParametersHolder): AutoCreditWebViewJsCallback {
        // Parameters are read by position: index 0 must be the event listener and index 1 the
        // deeplink listener.
        val listener = holder.get<AutoCreditWebViewJsEventListener>(0)
        val deeplinkEventListener = holder.get<DeeplinkEventListener>(1)
        // A fresh WebViewAnalyticsJavaScriptDelegate is created on every invocation.
        return AutoCreditWebViewJsCallback(
            // Parameters used to build the JavaScript delegates map
            delegatesMap = scope.get(
                named("js_delegates_map"),
                parameters = {
                    parametersOf(
                        WebViewAnalyticsJavaScriptDelegate(),
                        "OpenDeeplinkEvent",
                        deeplinkEventListener
                    )
                }
            ),
            objectMapper = scope.get(),
            webEventListener = listener,
            autoCreditWebActionEventMapper = AutoCreditWebActionEventMapper()
        )
    }
}
