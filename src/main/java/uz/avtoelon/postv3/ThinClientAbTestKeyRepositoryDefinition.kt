/*
 * Koin definition that binds ThinClientAbTestKeyRepository to
 * DefaultThinClientAbTestKeyRepository, handing it a fetcher resolved from the scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.data.parameters.screen.DefaultThinClientAbTestKeyRepository
import uz.avtoelon.postv3.domain.repository.ThinClientAbTestKeyRepository

internal object ThinClientAbTestKeyRepositoryDefinition : (Scope, ParametersHolder) -> ThinClientAbTestKeyRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ThinClientAbTestKeyRepository {
        // The fetcher's type is inferred from the constructor parameter, so the scope needs a
        // binding for exactly that type.
        return DefaultThinClientAbTestKeyRepository(
            fetcher = scope.get()
        )
    }
}
