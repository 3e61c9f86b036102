/*
 * Koin definition for the similar-adverts WebView JavaScript callback. The concrete
 * DefaultPostSimilarAdvertsWebViewJavaScriptCallBack receives a caller-supplied event listener and
 * an objectMapper from the scope, and is returned as the callback interface.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.presentation.screen.price.similaradverts.DefaultPostSimilarAdvertsWebViewJavaScriptCallBack
import uz.torvilio.postv3.presentation.screen.price.similaradverts.callback.PostSimilarAdvertsWebViewJavaScriptCallBack
import uz.torvilio.postv3.presentation.screen.price.similaradverts.listener.PostSimilarAdvertsJavaScriptEventListener

internal object PostSimilarAdvertsWebViewJavaScriptCallBackDefinition : Function2<Scope, ParametersHolder, PostSimilarAdvertsWebViewJavaScriptCallBack> {
    override fun invoke(scope: Scope, jsEventListener: ParametersHolder): PostSimilarAdvertsWebViewJavaScriptCallBack {
        // The listener must be the first parameter passed at injection time, because elementAt
        // takes index 0 as a PostSimilarAdvertsJavaScriptEventListener.
        return DefaultPostSimilarAdvertsWebViewJavaScriptCallBack(
                listener = jsEventListener.elementAt(0, PostSimilarAdvertsJavaScriptEventListener::class),
                objectMapper = scope.get()
        )
    }
}
