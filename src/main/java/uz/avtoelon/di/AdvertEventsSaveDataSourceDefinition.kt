/*
 * Produces the events-saving data source as a Retrofit-generated implementation of the
 * AdvertEventsSaveDataSource interface.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import uz.avtoelon.advert.details.data.AdvertEventsSaveDataSource

internal object AdvertEventsSaveDataSourceDefinition : Function2<Scope, ParametersHolder, AdvertEventsSaveDataSource> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AdvertEventsSaveDataSource {
        // Resolution throws unless a Retrofit instance is bound under the api_retrofit qualifier.
        return scope.get<Retrofit>(qualifier = named("api_retrofit")).create(AdvertEventsSaveDataSource::class.java)
    }
}
