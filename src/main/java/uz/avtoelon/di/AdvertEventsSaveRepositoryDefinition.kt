/*
 * Koin factory that builds a DefaultAdvertEventsSaveRepository, resolves its single constructor
 * dependency from the calling scope by inferred type, and returns it as
 * AdvertEventsSaveRepository.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.data.DefaultAdvertEventsSaveRepository
import uz.avtoelon.advert.details.domain.repositories.AdvertEventsSaveRepository

internal object AdvertEventsSaveRepositoryDefinition :
    Function2<Scope, ParametersHolder, AdvertEventsSaveRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder) = DefaultAdvertEventsSaveRepository(
        scope.get()
    )
}
