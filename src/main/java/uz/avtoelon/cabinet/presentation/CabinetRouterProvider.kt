/*
 * Provides a CabinetRouter lazily by asking the Koin scope of the given component for it, using
 * the stored qualifier and parameters.
 */
package uz.avtoelon.cabinet.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CabinetRouterProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameterDefinition: ParametersDefinition?
) : () -> CabinetRouter {

    /**
     * Resolution happens per call, not once at construction.
     */
    override fun invoke(): CabinetRouter {
        return componentCallbacks.getKoinScope().get(qualifier, parameterDefinition)
    }
}
