/*
 * Koin definition that assembles PostScreenParameterRepositoriesFactory from sources built here
 * and sources resolved from the scope. The region and brand local sources are constructed inline,
 * each given the scope's APIClient and the instance returned by
 * AvtoelonDatabaseManager.getInstance(), with the brand source also getting a new
 * DefaultHtmlValueMapper. The network source is generated by Retrofit, and the remaining six
 * collaborators come from scope bindings.
 */
package uz.avtoelon.postv3

import kz.albevo.sdk.api.APIClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import retrofit2.Retrofit

import uz.avtoelon.database.AvtoelonDatabaseManager
import uz.avtoelon.post.data.mapper.DefaultHtmlValueMapper
import uz.avtoelon.post.data.source.local.MakesLocalDataSource
import uz.avtoelon.post.data.source.local.RegionLocalDataSource
import uz.avtoelon.postv3.data.parameters.PostCityOrRegionNetworkDataSource
import uz.avtoelon.postv3.data.parameters.screen.PostScreenParameterRepositoriesFactory

internal object PostScreenParameterRepositoriesFactoryDefinition : (Scope, ParametersHolder) -> PostScreenParameterRepositoriesFactory {

    /**
     * Retrofit.create builds a new implementation of the PostCityOrRegionNetworkDataSource
     * interface on every call, using the Retrofit bound under the api_retrofit_thin_client
     * qualifier; without that qualified binding, resolution fails.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PostScreenParameterRepositoriesFactory {
        // Every invocation creates fresh RegionLocalDataSource and MakesLocalDataSource objects
        // rather than reusing bound ones.
        return PostScreenParameterRepositoriesFactory(
            regionLocalDataSource = RegionLocalDataSource(
                scope.get<APIClient>(),
                AvtoelonDatabaseManager.getInstance()
            ),
            brandLocalDataSource = MakesLocalDataSource(
                scope.get<APIClient>(),
                AvtoelonDatabaseManager.getInstance(),
                DefaultHtmlValueMapper()
            ),
            // Network source is built from the thin-client Retrofit instance
            postCityOrRegionNetworkDataSource = scope.get<Retrofit>(named("api_retrofit_thin_client")).create(PostCityOrRegionNetworkDataSource::class.java),
            localDbDataSource = scope.get(),
            positionDataSource = scope.get(),
            postParameterMapper = scope.get(),
            postCurrentAdvertRepository = scope.get(),
            postCityOrRegionMapperAbTest = scope.get(),
            localeHelper = scope.get(),
        )
    }
}
