/*
 * Resolves the PostAdvertWebViewJsCallback from the Koin scope reached through the receiver
 * component on each call. It forwards the stored qualifier and parameters as they are.
 */
package uz.avtoelon.postwebview.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PostAdvertWebViewJsCallbackProvider(
    private val receiver: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> Any) {

    /**
     * Result typed as Any, so it must be cast. A missing or ambiguous definition makes Koin throw.
     */
    override fun invoke(): Any {
        return receiver.getKoinScope().get(
            clazz = PostAdvertWebViewJsCallback::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
