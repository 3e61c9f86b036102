/*
 * Koin definition that builds the advert details analytics facade from two dependencies, each
 * looked up by type in the calling scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.analytics.AdvertDetailsAnalyticsFacade

object AdvertDetailsAnalyticsFacadeDefinition : (Scope, ParametersHolder) -> AdvertDetailsAnalyticsFacade {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdvertDetailsAnalyticsFacade {
        // Both dependencies must already be registered in Koin, or creation fails when this runs.
        return AdvertDetailsAnalyticsFacade(
            analyticsHeaderProvider = scope.get(),
            analyticsHandler = scope.get()
        )
    }
}
