/*
 * Lets Koin create a favorite tabs router with no arguments; the parameters holder goes unused.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.favorite.presentation.router.FavoriteTabsRouter

internal object FavoriteTabsRouterDefinition {

    val invoke: Scope.(ParametersHolder) -> FavoriteTabsRouter = {
        FavoriteTabsRouter()
    }
}
