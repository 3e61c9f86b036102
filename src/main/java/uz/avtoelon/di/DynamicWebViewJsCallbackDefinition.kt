/*
 * Builds a DynamicWebViewJsCallback for Koin from two listeners the caller supplies. The deeplink
 * listener is passed on as a parameter when the named "js_delegates_map" is resolved. The JS event
 * listener goes straight into the callback, together with a new action event mapper.
 */
package uz.avtoelon.di

import kz.albevo.webview_utils.domain.DeeplinkEventListener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.avtoelon.dynamicwebview.domain.mapper.DynamicWebViewActionEventMapper
import uz.avtoelon.dynamicwebview.presentation.DynamicWebViewJsCallback
import uz.avtoelon.dynamicwebview.presentation.DynamicWebViewJsEventListener

@Suppress("ObjectPropertyName", "ClassName")
internal object DynamicWebViewJsCallbackDefinition : (Scope, ParametersHolder) -> DynamicWebViewJsCallback {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Scope, parameters: ParametersHolder): DynamicWebViewJsCallback {
        // Index 0 must be the JS event listener and index 1 the deeplink listener, and a missing
        // one fails here.
        val jsEventListener = parameters.elementAt<DynamicWebViewJsEventListener>(
            0,
            DynamicWebViewJsEventListener::class,
        )
        val deeplinkListener = parameters.elementAt<DeeplinkEventListener>(
            1,
            DeeplinkEventListener::class,
        )
        return DynamicWebViewJsCallback(
            delegatesMap = scope.get(
                qualifier = named("js_delegates_map"),
                parameters = {
                    parametersOf(
                        null,
                        "OpenDeeplinkEvent",
                        deeplinkListener
                    )
                },
            ),
            objectMapper = scope.get(),
            webEventListener = jsEventListener,
            dynamicWebViewActionEventMapper = DynamicWebViewActionEventMapper(),
        )
    }
}
