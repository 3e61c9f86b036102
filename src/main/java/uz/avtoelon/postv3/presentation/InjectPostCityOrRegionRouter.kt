/*
 * Gives a PostCityOrRegionRouter on demand, querying the component's Koin scope at each call
 * instead of holding a reference.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.postv3.presentation.screen.city.PostCityOrRegionRouter

class InjectPostCityOrRegionRouter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PostCityOrRegionRouter {

    /**
     * Fails with a Koin exception when the type is not registered in that scope.
     */
    override fun invoke(): PostCityOrRegionRouter {
        return callbacks.getKoinScope().get(PostCityOrRegionRouter::class, qualifier, parameters)
    }
}
