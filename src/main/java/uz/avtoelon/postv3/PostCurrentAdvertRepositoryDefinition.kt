/*
 * Koin definition that binds the PostCurrentAdvertRepository interface to
 * DefaultPostCurrentAdvertRepository, so callers resolving the interface get this implementation.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.data.advert.save.DefaultPostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository

internal object PostCurrentAdvertRepositoryDefinition : (Scope, ParametersHolder) -> PostCurrentAdvertRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PostCurrentAdvertRepository {
        // The cache, cache-analytics and local data sources are each resolved by the type of their
        // constructor parameter, so each needs its own binding in the scope.
        return DefaultPostCurrentAdvertRepository(
            cacheDataSource = scope.get(),
            cacheAnalyticsDataSource = scope.get(),
            localDataSource = scope.get(),
        )
    }
}
