/*
 * Gives Koin a lambda that creates a new advert-list router each time it runs, with no
 * dependencies.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advertlist.router.AdvertListRouter

internal object AdvertListRouterDefinition {

    val invoke: Scope.(ParametersHolder) -> AdvertListRouter = {
        AdvertListRouter()
    }
}
