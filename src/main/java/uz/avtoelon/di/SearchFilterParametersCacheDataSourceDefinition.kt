/*
 * Builds the cache data source from two scope lookups: the Android Application as its context and
 * an objectMapper resolved by type.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.data.datasource.SearchFilterParametersCacheDataSource

internal object SearchFilterParametersCacheDataSourceDefinition :
    BeanDefinition<SearchFilterParametersCacheDataSource>() {
    override fun create(scope: Scope, parameters: ParametersHolder): SearchFilterParametersCacheDataSource {
        // androidApplication() needs the application to have been given to Koin at startup, or
        // this lookup throws.
        return SearchFilterParametersCacheDataSource(
            context = scope.androidApplication(),
            objectMapper = scope.get(),
        )
    }
}
