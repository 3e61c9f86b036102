/*
 * Obtains a MotivationRouter from the Koin scope of the given callbacks whenever this function
 * object is called.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.motivation.presentation.router.MotivationRouter

class MotivationRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> MotivationRouter) {

    /**
     * Repeated calls query Koin again, and instance sharing is decided by the router's definition,
     * not here.
     */
    override fun invoke() =
        callbacks.getKoinScope().get<MotivationRouter>(qualifier, parameters)
}
