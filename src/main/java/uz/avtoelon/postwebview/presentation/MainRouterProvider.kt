/*
 * Resolves the MainRouter through the receiver component's Koin scope on each invocation, using
 * the qualifier and parameters stored at construction.
 */
package uz.avtoelon.postwebview.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.main.MainRouter

class MainRouterProvider(
    private val receiver: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> Any) {

    /**
     * The router comes back typed as Any and needs a cast. Koin fails with an exception if no
     * definition matches.
     */
    override fun invoke(): Any {
        return receiver.getKoinScope().get(
            clazz = MainRouter::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
