/*
 * Gets the Nps event handler from the Koin scope of the given component callbacks each time it is
 * called, not when it is built.
 */
package uz.avtoelon.composemvp.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.nps.analytics.domain.NpsEventHandler

class NpsEventHandlerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> NpsEventHandler {

    /**
     * Every call repeats the scope lookup with the stored qualifier and parameters.
     */
    override operator fun invoke(): NpsEventHandler {
        return callbacks.getKoinScope().get(clazz = NpsEventHandler::class, qualifier = qualifier, parameters = parameters)
    }
}
