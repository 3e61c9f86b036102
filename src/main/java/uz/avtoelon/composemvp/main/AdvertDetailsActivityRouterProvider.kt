/*
 * Gets the advert details router from the Koin scope of the given component callbacks each time it
 * is called, not when it is built.
 */
package uz.avtoelon.composemvp.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter

class AdvertDetailsActivityRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AdvertDetailsActivityRouter {

    /**
     * Every call repeats the scope lookup with the stored qualifier and parameters, and this class
     * keeps no reference to the result.
     */
    override operator fun invoke(): AdvertDetailsActivityRouter {
        return callbacks.getKoinScope().get(clazz = AdvertDetailsActivityRouter::class, qualifier = qualifier, parameters = parameters)
    }
}
