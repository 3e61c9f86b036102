/*
 * Supplies CabinetOpenedRepository as a DefaultCabinetOpenedRepository, with its one dependency
 * taken from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.cabinet.data.DefaultCabinetOpenedRepository
import uz.avtoelon.cabinet.domain.repository.CabinetOpenedRepository

/** Factory for resolving [CabinetOpenedRepository]. */
internal object CabinetOpenedRepositoryFactory : (Scope, ParametersHolder) -> CabinetOpenedRepository {

    /**
     * The type for get is inferred from the constructor parameter, so that type must be registered
     * in the scope. The passed parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CabinetOpenedRepository =
        DefaultCabinetOpenedRepository(scope.get())
}
