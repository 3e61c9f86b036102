/*
 * Supplies UserAdvertPriceAnalyticsSaveRepository as a
 * DefaultUserAdvertPriceAnalyticsSaveRepository backed by the network data source. The sold-price
 * bottom sheet view model takes this repository from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.cabinet.data.DefaultUserAdvertPriceAnalyticsSaveRepository
import uz.avtoelon.cabinet.data.UserAdvertPriceAnalyticsSaveDataSource
import uz.avtoelon.cabinet.domain.repository.UserAdvertPriceAnalyticsSaveRepository

/** Factory for [UserAdvertPriceAnalyticsSaveRepository]. */
internal object UserAdvertPriceAnalyticsSaveRepositoryFactory :
    (Scope, ParametersHolder) -> UserAdvertPriceAnalyticsSaveRepository {

    /**
     * Resolving this pulls in the data source, which in turn needs the Retrofit named
     * api_retrofit, so all three definitions must be present.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): UserAdvertPriceAnalyticsSaveRepository =
        DefaultUserAdvertPriceAnalyticsSaveRepository(
            networkDataSource = scope.get<UserAdvertPriceAnalyticsSaveDataSource>()
        )
}
