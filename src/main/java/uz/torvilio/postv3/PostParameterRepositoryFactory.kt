/*
 * Wires DefaultPostParameterRepository for Koin from a cache data source and a
 * PostScreenParameterRepositoriesFactory that gathers the per-screen dependencies. Most of those
 * come from the scope. The region and makes local sources and the HTML value mapper are created
 * inside this factory, so each invocation gets new instances of them.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.database.TorvilioDatabaseManager
import uz.torvilio.post.data.mapper.DefaultHtmlValueMapper
import uz.torvilio.post.data.source.local.MakesLocalDataSource
import uz.torvilio.post.data.source.local.RegionLocalDataSource
import uz.torvilio.postv3.data.parameters.DefaultPostParameterRepository
import uz.torvilio.postv3.data.parameters.screen.PostScreenParameterRepositoriesFactory
import uz.torvilio.postv3.domain.repository.PostParameterRepository

internal object PostParameterRepositoryFactory : Function2<Scope, ParametersHolder, PostParameterRepository> {
    /**
     * The two apiClient arguments are separate lookups of the same type. They point to one object
     * only when that definition is a single.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PostParameterRepository {
        // One DefaultHtmlValueMapper is created per invocation and handed to MakesLocalDataSource
        // alone. RegionLocalDataSource is built without it.
        val htmlValueMapper = DefaultHtmlValueMapper()
        // The region and makes sources are built here, not resolved. They take their database
        // manager from TorvilioDatabaseManager.getInstance() instead of the scope, while the API
        // client and the other dependencies still come from Koin.
        return DefaultPostParameterRepository(
            cacheDataSource = p1.get(),
            postScreenParameterRepositoriesFactory = PostScreenParameterRepositoriesFactory(
                parameterLocalDbDataSource = p1.get(),
                regionLocalDataSource = RegionLocalDataSource(
                    apiClient = p1.get(),
                    databaseManager = TorvilioDatabaseManager.getInstance(),
                ),
                modificationDataSource = p1.get(),
                currentAdvertRepository = p1.get(),
                brandsLocalDataSource = MakesLocalDataSource(
                    apiClient = p1.get(),
                    databaseManager = TorvilioDatabaseManager.getInstance(),
                    htmlValueMapper = htmlValueMapper
                ),
                postParameterMapper = p1.get(),
            )
        )
    }
}
