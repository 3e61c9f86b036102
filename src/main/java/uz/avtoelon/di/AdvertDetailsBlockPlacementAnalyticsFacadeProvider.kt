/*
 * Supplies the default block-placement analytics facade for advert details, wrapping the general
 * analytics facade that the Koin scope resolves.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.presentation.component.analytics.AdvertDetailsBlockPlacementAnalyticsFacade
import uz.avtoelon.advert.details.presentation.component.analytics.DefaultAdvertDetailsBlockPlacementAnalyticsFacade

internal object AdvertDetailsBlockPlacementAnalyticsFacadeProvider : (Scope, ParametersHolder) -> AdvertDetailsBlockPlacementAnalyticsFacade {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdvertDetailsBlockPlacementAnalyticsFacade {
        // Callers see only the interface; scope.get() finds the dependency by its inferred type,
        // and Koin throws if none is bound.
        return DefaultAdvertDetailsBlockPlacementAnalyticsFacade(
            analyticsFacade = scope.get()
        )
    }
}
