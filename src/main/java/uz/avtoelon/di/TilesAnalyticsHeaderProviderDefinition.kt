/*
 * Koin definition that builds TilesAnalyticsHeaderProvider from a general analytics header
 * provider and the cached tiles repository, both taken from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.domain.TilesAnalyticsHeaderProvider

internal object TilesAnalyticsHeaderProviderDefinition : Function2<Scope, ParametersHolder, TilesAnalyticsHeaderProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): TilesAnalyticsHeaderProvider {
        return TilesAnalyticsHeaderProvider(
            analyticsHeaderProvider = scope.get(),
            tilesCachedRepository = scope.get()
        )
    }
}
