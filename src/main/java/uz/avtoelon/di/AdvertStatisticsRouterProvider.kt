/*
 * Creates a new AdvertStatisticsRouter on each call, taking nothing from the Koin scope or the
 * injection parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.presentation.AdvertStatisticsRouter

internal object AdvertStatisticsRouterProvider : (Scope, ParametersHolder) -> AdvertStatisticsRouter {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdvertStatisticsRouter {
        return AdvertStatisticsRouter()
    }
}
