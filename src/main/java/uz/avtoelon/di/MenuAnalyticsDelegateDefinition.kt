/*
 * Koin definition that builds the default menu analytics delegate from a facade and a tiles
 * segment repository, both resolved by type.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.DefaultMenuAnalyticsDelegate
import uz.avtoelon.analytics.MenuAnalyticsDelegate

internal object MenuAnalyticsDelegateDefinition : Function2<Scope, ParametersHolder, MenuAnalyticsDelegate> {
    override fun invoke(scope: Scope, params: ParametersHolder): MenuAnalyticsDelegate {
        return DefaultMenuAnalyticsDelegate(
            analyticsFacade = scope.get(),
            tilesAnalyticsSegmentRepository = scope.get()
        )
    }
}
