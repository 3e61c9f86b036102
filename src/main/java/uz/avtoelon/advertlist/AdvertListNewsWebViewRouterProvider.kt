/*
 * Looks up a NewsWebViewRouter in the Koin scope of the given component whenever it is invoked.
 * The optional qualifier and parameter producer are passed to the lookup as they are.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.news.presentation.webview.NewsWebViewRouter

internal class AdvertListNewsWebViewRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<NewsWebViewRouter> {
    override operator fun invoke(): NewsWebViewRouter = callbacks.getKoinScope().get(qualifier, parameters)
}
