/*
 * Koin definition that builds the similar-adverts web view JavaScript callback. It pairs a
 * caller-supplied event listener with one dependency resolved from the scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.PostSimilarAdvertsWebViewJavaScriptCallBack
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.listener.PostSimilarAdvertsJavaScriptEventListener

object PostSimilarAdvertsWebViewJavaScriptCallBackDefinition :
    Function2<Scope, ParametersHolder, PostSimilarAdvertsWebViewJavaScriptCallBack> {

    override fun invoke(scope: Scope, holder: ParametersHolder): PostSimilarAdvertsWebViewJavaScriptCallBack {
        // The listener is not resolved from the scope. The caller must pass it as injection
        // parameter index 0, or elementAt fails.
        val eventListener = holder.elementAt<PostSimilarAdvertsJavaScriptEventListener>(
            0,
            PostSimilarAdvertsJavaScriptEventListener::class
        )
        // The second argument's type is inferred from the callback's constructor.
        return PostSimilarAdvertsWebViewJavaScriptCallBack(eventListener, scope.get())
    }
}
