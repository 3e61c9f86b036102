/*
 * Supplies a SnackBarErrorDataFactory lazily, resolving it from the Koin scope of the given
 * component with the stored qualifier and parameters.
 */
package uz.avtoelon.cabinet.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.data.errors.SnackBarErrorDataFactory

class SnackBarErrorDataFactoryProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameterDefinition: ParametersDefinition?
) : () -> SnackBarErrorDataFactory {

    /**
     * Every call repeats the lookup, and whether instances are shared is decided by the Koin
     * definition.
     */
    override fun invoke(): SnackBarErrorDataFactory {
        return componentCallbacks.getKoinScope().get(qualifier, parameterDefinition)
    }
}
