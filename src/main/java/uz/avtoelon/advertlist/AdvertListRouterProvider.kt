/*
 * Lazily obtains an AdvertListRouter from Koin when invoked, using the qualifier and parameter
 * supplier given at construction.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.advertlist.router.AdvertListRouter

class AdvertListRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> AdvertListRouter) {

    /**
     * The parameters lambda, if present, is handed to Koin so the definition can receive runtime
     * arguments.
     */
    override fun invoke() = callbacks.getKoinScope().get<AdvertListRouter>(qualifier, parameters)
}
