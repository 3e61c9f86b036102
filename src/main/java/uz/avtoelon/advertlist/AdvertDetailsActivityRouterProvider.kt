/*
 * Wraps a Koin lookup of AdvertDetailsActivityRouter as a no-argument function, resolved through
 * the Koin scope reached from the supplied callbacks.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.advert.details.AdvertDetailsActivityRouter

class AdvertDetailsActivityRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> AdvertDetailsActivityRouter) {

    /**
     * No result is cached here, so whether repeated calls share one router depends on its Koin
     * definition.
     */
    override fun invoke(): AdvertDetailsActivityRouter {
        return callbacks.getKoinScope().get<AdvertDetailsActivityRouter>(qualifier, parameters)
    }
}
