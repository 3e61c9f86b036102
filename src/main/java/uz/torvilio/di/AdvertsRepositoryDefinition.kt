/*
 * Koin definition that builds the default adverts repository around the scope's APIClient and
 * exposes it as AdvertsRepository.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kz.albevo.sdk.api.APIClient
import uz.torvilio.advertlist.data.DefaultAdvertsRepository
import uz.torvilio.advertlist.domain.AdvertsRepository

internal object AdvertsRepositoryDefinition : Function2<Scope, ParametersHolder, AdvertsRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): AdvertsRepository {
        // The APIClient is resolved from the scope each time this definition runs.
        return DefaultAdvertsRepository(scope.get<APIClient>())
    }
}
