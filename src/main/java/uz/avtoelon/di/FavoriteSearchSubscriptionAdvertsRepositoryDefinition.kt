/*
 * Wires FavoriteSearchSubscriptionAdvertsRepository to its default implementation. A Retrofit
 * service for FavoriteSearchSubscriptionDataSource is created from the Retrofit instance named
 * app_retrofit, then passed together with a RetrofitExceptionFactory into
 * DefaultFavoriteSearchSubscriptionAdvertsRepository.
 */
package uz.avtoelon.di

import kz.albevo.authentication.data.exception.RetrofitExceptionFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import uz.avtoelon.favorite.savedsearch.abtest.data.DefaultFavoriteSearchSubscriptionAdvertsRepository
import uz.avtoelon.favorite.savedsearch.abtest.data.FavoriteSearchSubscriptionDataSource
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchSubscriptionAdvertsRepository

internal object FavoriteSearchSubscriptionAdvertsRepositoryDefinition : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, FavoriteSearchSubscriptionAdvertsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FavoriteSearchSubscriptionAdvertsRepository {
        return DefaultFavoriteSearchSubscriptionAdvertsRepository(
                scope.get<Retrofit>(named("app_retrofit"), null).create(FavoriteSearchSubscriptionDataSource::class.java),
                scope.get<RetrofitExceptionFactory>(null, null)
        )
    }
}
