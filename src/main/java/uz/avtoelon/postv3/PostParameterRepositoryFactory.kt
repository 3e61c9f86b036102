/*
 * Assembles DefaultPostParameterRepository for Koin around a
 * PostScreenParameterRepositoriesFactory and a scope-resolved cache source. That factory mixes
 * three kinds of dependency: a Retrofit service for city and region lookups, region and brand
 * local sources built directly here, and remaining mappers, repositories and data sources resolved
 * from the scope. Passed parameters are ignored.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import uz.avtoelon.database.AvtoelonDatabaseManager
import uz.avtoelon.post.data.mapper.DefaultHtmlValueMapper
import uz.avtoelon.post.data.source.local.MakesLocalDataSource
import uz.avtoelon.post.data.source.local.RegionLocalDataSource
import uz.avtoelon.postv3.data.parameters.DefaultPostParameterRepository
import uz.avtoelon.postv3.data.parameters.PostCityOrRegionNetworkDataSource
import uz.avtoelon.postv3.data.parameters.screen.PostScreenParameterRepositoriesFactory
import uz.avtoelon.postv3.domain.repository.PostParameterRepository

/**
 * One HTML value mapper is created per invocation and given only to the brand source; both local
 * sources take their database manager from AvtoelonDatabaseManager.getInstance() instead of the
 * scope, and a Retrofit must be registered under the thin-client name or resolution fails.
 */
val PostParameterRepositoryFactory: (Scope, ParametersHolder) -> PostParameterRepository = { scope, _ ->
    val htmlValueMapper = DefaultHtmlValueMapper()
    DefaultPostParameterRepository(
        postScreenParameterRepositoriesFactory = PostScreenParameterRepositoriesFactory(
            // City/region network source comes from the thin-client Retrofit instance
            postCityOrRegionNetworkDataSource = scope.get<Retrofit>(named("api_retrofit_thin_client"))
                .create(PostCityOrRegionNetworkDataSource::class.java),
            localDbDataSource = scope.get(),
            regionLocalDataSource = RegionLocalDataSource(
                apiClient = scope.get(),
                avtoelonDatabaseManager = AvtoelonDatabaseManager.getInstance()
            ),
            positionDataSource = scope.get(),
            brandLocalDataSource = MakesLocalDataSource(
                apiClient = scope.get(),
                avtoelonDatabaseManager = AvtoelonDatabaseManager.getInstance(),
                htmlValueMapper = htmlValueMapper
            ),
            postParameterMapper = scope.get(),
            postCurrentAdvertRepository = scope.get(),
            postCityOrRegionMapperAbTest = scope.get(),
            localeHelper = scope.get()
        ),
        cacheDataSource = scope.get()
    )
}
