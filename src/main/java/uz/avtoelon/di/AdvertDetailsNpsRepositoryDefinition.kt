/*
 * Creates the advert details NPS repository from a fetcher and an editor, both resolved from the
 * Koin scope passed in.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.data.DefaultAdvertDetailsNpsRepository
import uz.avtoelon.advert.details.domain.repositories.AdvertDetailsNpsRepository

/**
 * Фабрика создания репозитория
 */
internal object AdvertDetailsNpsRepositoryDefinition : Function2<Scope, ParametersHolder, AdvertDetailsNpsRepository> {

    override fun invoke(scope: Scope, params: ParametersHolder): AdvertDetailsNpsRepository {
        // Resolution fails if either type has no binding in the scope; params is ignored.
        return DefaultAdvertDetailsNpsRepository(
            fetcher = scope.get(),
            editor = scope.get(),
        )
    }
}
