/*
 * Resolves DynamicWebViewRouter from Koin on invocation rather than at construction, so the lookup
 * stays deferred.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.dynamicwebview.presentation.DynamicWebViewRouter

class DynamicWebViewRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> DynamicWebViewRouter) {

    /**
     * A null qualifier and null parameters fall back to the default definition with no injected
     * arguments.
     */
    override fun invoke() =
        callbacks.getKoinScope().get<DynamicWebViewRouter>(qualifier, parameters)
}
