/*
 * Lets callers obtain a MotivationRouter lazily, resolving it from the Koin scope of the given
 * component with the stored qualifier and parameters.
 */
package uz.avtoelon.cabinet.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.motivation.presentation.router.MotivationRouter

class MotivationRouterProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameterDefinition: ParametersDefinition?
) : () -> MotivationRouter {

    /**
     * The lookup is redone on each call, so no instance is cached here.
     */
    override fun invoke(): MotivationRouter {
        return componentCallbacks.getKoinScope().get(qualifier, parameterDefinition)
    }
}
