/*
 * Koin definition that binds AdvertDetailsStateRepository to a default implementation with no
 * dependencies; whether instances are shared depends on how this definition is registered.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.data.DefaultAdvertDetailsStateRepository
import uz.avtoelon.advert.details.domain.AdvertDetailsStateRepository

object AdvertDetailsStateRepositoryDefinition : (Scope, ParametersHolder) -> AdvertDetailsStateRepository {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdvertDetailsStateRepository {
        return DefaultAdvertDetailsStateRepository()
    }
}
