/*
 * Creates the network data source that saves advert price analytics, building its API client from
 * a Retrofit instance registered under a name.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import uz.avtoelon.cabinet.data.UserAdvertPriceAnalyticsSaveApiService
import uz.avtoelon.cabinet.data.UserAdvertPriceAnalyticsSaveDataSource

/** Factory for [UserAdvertPriceAnalyticsSaveDataSource]. */
internal object UserAdvertPriceAnalyticsSaveDataSourceFactory :
    (Scope, ParametersHolder) -> UserAdvertPriceAnalyticsSaveDataSource {

    /**
     * The Retrofit is looked up under the qualifier api_retrofit rather than by type alone.
     * Retrofit.create then makes a new implementation of UserAdvertPriceAnalyticsSaveApiService
     * each time this runs.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): UserAdvertPriceAnalyticsSaveDataSource =
        UserAdvertPriceAnalyticsSaveDataSource(
            apiClient = scope.get<Retrofit>(qualifier = named("api_retrofit"))
                .create(UserAdvertPriceAnalyticsSaveApiService::class.java)
        )
}
