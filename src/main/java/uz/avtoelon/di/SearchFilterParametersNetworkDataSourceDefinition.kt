/*
 * Produces the network data source by letting Retrofit generate an implementation of the
 * SearchFilterParametersNetworkDataSource interface.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import uz.avtoelon.searchv2.data.datasource.SearchFilterParametersNetworkDataSource

internal object SearchFilterParametersNetworkDataSourceDefinition :
    BeanDefinition<SearchFilterParametersNetworkDataSource>() {
    override fun create(scope: Scope, parameters: ParametersHolder): SearchFilterParametersNetworkDataSource {
        // The qualifier selects the Retrofit instance registered under that name, so that
        // instance's base URL and converters apply to these calls.
        return scope
            .get<Retrofit>(named("api_retrofit"))
            .create(SearchFilterParametersNetworkDataSource::class.java)
    }
}
