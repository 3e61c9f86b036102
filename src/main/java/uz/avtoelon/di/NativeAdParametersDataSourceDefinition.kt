/*
 * Builds NativeAdParametersDataSource around the scope's Fetcher; NativeAdLoaderUseCaseDefinition
 * resolves this data source in turn.
 */
package uz.avtoelon.di

import kz.albevo.fetcher.Fetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.composemvp.advertcard.presentation.nativead.data.NativeAdParametersDataSource

internal object NativeAdParametersDataSourceDefinition : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, NativeAdParametersDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NativeAdParametersDataSource {
        // Koin fails the lookup if no unqualified Fetcher binding is reachable.
        return NativeAdParametersDataSource(scope.get<Fetcher>(null, null))
    }
}
