/*
 * Resolves a WebRouter from the component's Koin scope whenever it is invoked, using the stored
 * qualifier and parameters.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.web.WebRouter

class WebRouterProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> WebRouter {

    override fun invoke(): WebRouter =
        thisInject.getKoinScope().get(WebRouter::class, qualifier, parameters)
}
