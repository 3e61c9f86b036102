/*
 * Koin factory that builds the user-by-id repository on the unqualified APIClient definition from
 * the scope; any passed parameters are ignored, and the lookup throws if no APIClient is
 * registered.
 */
package uz.torvilio.di

import kz.albevo.sdk.api.APIClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advert.details.data.DefaultUserByIdRepository
import uz.torvilio.advert.details.domain.UserByIdRepository

internal object UserByIdRepositoryFactory : (Scope, ParametersHolder) -> UserByIdRepository {

    override fun invoke(scope: Scope, params: ParametersHolder): UserByIdRepository {
        return DefaultUserByIdRepository(
            apiClient = scope.get<APIClient>()
        )
    }
}
