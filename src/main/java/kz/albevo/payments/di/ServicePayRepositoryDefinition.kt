/*
 * Binds ServicePayRepository to DefaultServicePayRepository, wrapping a ServicePayDataSource
 * resolved from the scope, so the data source must be resolvable first; parameters are ignored.
 */
package kz.albevo.payments.di

import kz.albevo.payments.servicepay.data.DefaultServicePayRepository
import kz.albevo.payments.servicepay.domain.repositories.ServicePayRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServicePayRepositoryDefinition : (Scope, ParametersHolder) -> ServicePayRepository {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ServicePayRepository {
        return DefaultServicePayRepository(
            servicePayDataSource = scope.get()
        )
    }
}
