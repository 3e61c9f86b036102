/*
 * Supplies a PostCityOrRegionRouter built without dependencies, leaving the scope and parameters
 * unread.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.presentation.screen.city.PostCityOrRegionRouter

internal object PostCityOrRegionRouterDefinition : Function2<Scope, ParametersHolder, PostCityOrRegionRouter> {
    /**
     * Each invocation constructs a new router instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PostCityOrRegionRouter()
}
