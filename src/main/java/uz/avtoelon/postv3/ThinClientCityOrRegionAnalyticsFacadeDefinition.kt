/*
 * Koin definition that builds ThinClientCityOrRegionAnalyticsFacade from an AnalyticsFacade and a
 * ThinClientAbTestKeyRepository, both resolved from the scope.
 */
package uz.avtoelon.postv3

import kz.albevo.analytics.core.AnalyticsFacade

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.analytics.ThinClientCityOrRegionAnalyticsFacade

internal object ThinClientCityOrRegionAnalyticsFacadeDefinition : (Scope, ParametersHolder) -> ThinClientCityOrRegionAnalyticsFacade {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ThinClientCityOrRegionAnalyticsFacade {
        // AnalyticsFacade is named explicitly while the repository's type is inferred from the
        // constructor parameter; both must be bound or creation fails.
        return ThinClientCityOrRegionAnalyticsFacade(
            analyticsFacade = scope.get<AnalyticsFacade>(),
            thinClientAbTestKeyRepository = scope.get()
        )
    }
}
