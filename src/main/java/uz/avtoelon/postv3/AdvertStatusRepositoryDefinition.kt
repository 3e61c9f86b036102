/*
 * Builds the advert status repository by wrapping a DefaultAdvertStatusRepository around one
 * dependency taken from the scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.data.advert.send.DefaultAdvertStatusRepository
import uz.avtoelon.postv3.domain.repository.AdvertStatusRepository

internal object AdvertStatusRepositoryDefinition : Function2<Scope, ParametersHolder, AdvertStatusRepository> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdvertStatusRepository {

        // Koin infers the dependency's type from the constructor parameter, so resolution fails if
        // the scope has no matching binding.
        return DefaultAdvertStatusRepository(scope.get())
    }
}
