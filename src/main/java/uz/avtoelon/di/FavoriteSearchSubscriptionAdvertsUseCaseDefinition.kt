/*
 * Supplies FavoriteSearchSubscriptionAdvertsUseCase as
 * DefaultFavoriteSearchSubscriptionAdvertsUseCase, which depends only on the repository interface
 * that FavoriteSearchSubscriptionAdvertsRepositoryDefinition produces.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchSubscriptionAdvertsRepository
import uz.avtoelon.searchresults.domain.DefaultFavoriteSearchSubscriptionAdvertsUseCase
import uz.avtoelon.searchresults.domain.FavoriteSearchSubscriptionAdvertsUseCase

internal object FavoriteSearchSubscriptionAdvertsUseCaseDefinition : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, FavoriteSearchSubscriptionAdvertsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FavoriteSearchSubscriptionAdvertsUseCase {
        // The lookup is by interface with no qualifier, so the use case receives whichever
        // FavoriteSearchSubscriptionAdvertsRepository the scope binds.
        return DefaultFavoriteSearchSubscriptionAdvertsUseCase(scope.get(FavoriteSearchSubscriptionAdvertsRepository::class, null, null))
    }
}
