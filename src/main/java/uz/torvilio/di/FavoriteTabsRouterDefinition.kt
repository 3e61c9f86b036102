/*
 * Koin definition that creates a FavoriteTabsRouter with no dependencies and no use of the passed
 * parameters.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.favorite.FavoriteTabsRouter

internal object FavoriteTabsRouterDefinition : Function2<Scope, ParametersHolder, FavoriteTabsRouter> {
    override fun invoke(scope: Scope, params: ParametersHolder): FavoriteTabsRouter {
        return FavoriteTabsRouter()
    }
}
