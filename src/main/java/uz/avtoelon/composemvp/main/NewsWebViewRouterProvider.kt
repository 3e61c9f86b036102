/*
 * Gets the news web view router from the Koin scope of the given component callbacks each time it
 * is called, not when it is built.
 */
package uz.avtoelon.composemvp.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.news.presentation.webview.NewsWebViewRouter

class NewsWebViewRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> NewsWebViewRouter {

    /**
     * Every call repeats the scope lookup with the stored qualifier and parameters.
     */
    override operator fun invoke(): NewsWebViewRouter {
        return callbacks.getKoinScope().get(clazz = NewsWebViewRouter::class, qualifier = qualifier, parameters = parameters)
    }
}
