/*
 * Supplies an AdvertCreateRouter on demand by resolving it from the Koin scope of the given
 * Android component, with the stored qualifier and parameters.
 */
package uz.avtoelon.cabinet.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.post.create.AdvertCreateRouter

class AdvertCreateRouterProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameterDefinition: ParametersDefinition?
) : () -> AdvertCreateRouter {

    /**
     * The lookup runs again on every call, so nothing is cached between invocations.
     */
    override fun invoke(): AdvertCreateRouter {
        return componentCallbacks.getKoinScope().get(qualifier, parameterDefinition)
    }
}
