/*
 * Supplies a PostSuccessScreenRouter on demand by resolving it from the Koin scope of the given
 * component with the stored qualifier and parameters.
 */
package uz.avtoelon.cabinet.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.success.presentation.PostSuccessScreenRouter

class PostSuccessScreenRouterProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameterDefinition: ParametersDefinition?
) : () -> PostSuccessScreenRouter {

    /**
     * Resolution runs on every call instead of once, so the instance reflects the scope at call
     * time.
     */
    override fun invoke(): PostSuccessScreenRouter {
        return componentCallbacks.getKoinScope().get(qualifier, parameterDefinition)
    }
}
