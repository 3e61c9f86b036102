/*
 * Supplies an NpsEventHandler on demand by resolving it from the Koin scope of the given component
 * callbacks, using the stored qualifier and optional parameters.
 */
package uz.avtoelon.cabinet.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.nps.analytics.domain.NpsEventHandler

class NpsEventHandlerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> NpsEventHandler {

    /**
     * No result is cached, so every invocation performs a fresh scope lookup.
     */
    override fun invoke(): NpsEventHandler {
        return callbacks
            .getKoinScope()
            .get<NpsEventHandler>(qualifier, parameters)
    }
}
