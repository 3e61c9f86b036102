/*
 * Looks up an NpsEventHandler in the component's Koin scope on each invocation, so resolution
 * waits until first use.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.nps.analytics.domain.NpsEventHandler

class InjectNpsEventHandler(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> NpsEventHandler {

    /**
     * Koin throws if no matching definition is registered in that scope.
     */
    override fun invoke(): NpsEventHandler {
        return callbacks.getKoinScope().get(NpsEventHandler::class, qualifier, parameters)
    }
}
