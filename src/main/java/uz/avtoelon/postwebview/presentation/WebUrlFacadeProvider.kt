/*
 * Looks up the WebUrlFacade in the Koin scope obtained from the receiver component whenever it is
 * called. The optional qualifier and parameters are forwarded unchanged.
 */
package uz.avtoelon.postwebview.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.web.WebUrlFacade

class WebUrlFacadeProvider(
    private val receiver: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> Any) {

    /**
     * Returned as Any, so callers cast to WebUrlFacade. Koin raises an exception if the scope has
     * no suitable definition.
     */
    override fun invoke(): Any {
        return receiver.getKoinScope().get(
            clazz = WebUrlFacade::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
