/*
 * Creates the default adverts repository for Koin. It wires in the API client, resolved by type
 * from the current scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advertlist.data.DefaultAdvertsRepository
import uz.avtoelon.advertlist.domain.AdvertsRepository
import kz.albevo.sdk.api.APIClient

internal object AdvertsRepositoryDefinition {

    val invoke: Scope.(ParametersHolder) -> AdvertsRepository = {
        DefaultAdvertsRepository(get<APIClient>())
    }
}
