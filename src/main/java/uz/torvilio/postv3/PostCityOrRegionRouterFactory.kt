/*
 * Creates a PostCityOrRegionRouter with no dependencies; the module registers it as a factory, so
 * callers never share an instance.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.presentation.screen.city.PostCityOrRegionRouter

internal object PostCityOrRegionRouterFactory : Function2<Scope, ParametersHolder, PostCityOrRegionRouter> {

    override fun invoke(scope: Scope, params: ParametersHolder): PostCityOrRegionRouter =
        PostCityOrRegionRouter()
}
