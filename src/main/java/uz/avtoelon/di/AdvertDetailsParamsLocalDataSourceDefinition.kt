/*
 * Wraps the scope's APIClient in a new advert-details params local data source on each lookup and
 * ignores caller parameters.
 */
package uz.avtoelon.di

import kz.albevo.sdk.api.APIClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.data.AdvertDetailsParamsLocalDataSource

internal val AdvertDetailsParamsLocalDataSourceDefinition: Function2<Scope, ParametersHolder, AdvertDetailsParamsLocalDataSource> = {
        scope: Scope, holder: ParametersHolder ->
    AdvertDetailsParamsLocalDataSource(
        apiClient = scope.get(APIClient::class, null, null)
    )
}
