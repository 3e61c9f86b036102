/*
 * Resolves an AdvertDetailsActivityRouter from the Koin scope of the wrapped component each time
 * the function is called, so callers can defer the lookup until it is needed.
 */
package uz.avtoelon.cabinet.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter

class AdvertDetailsActivityRouterProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameterDefinition: ParametersDefinition?
) : () -> AdvertDetailsActivityRouter {

    /**
     * No result is kept, so repeated calls repeat the scope lookup.
     */
    override fun invoke(): AdvertDetailsActivityRouter {
        return componentCallbacks.getKoinScope().get(qualifier, parameterDefinition)
    }
}
