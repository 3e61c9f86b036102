/*
 * Binds the domain SearchFilterParametersRepository type to
 * DefaultSearchFilterParametersRepository, so callers asking for the interface get this data-layer
 * implementation.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.data.repository.DefaultSearchFilterParametersRepository
import uz.avtoelon.searchv2.domain.repository.SearchFilterParametersRepository

internal object SearchFilterParametersRepositoryDefinition : BeanDefinition<SearchFilterParametersRepository>() {
    override fun create(scope: Scope, parameters: ParametersHolder): SearchFilterParametersRepository {
        // The network source, response mapper and cache source are all resolved by type from the
        // same scope.
        return DefaultSearchFilterParametersRepository(
            networkDataSource = scope.get(),
            responseMapper = scope.get(),
            cacheDataSource = scope.get(),
        )
    }
}
