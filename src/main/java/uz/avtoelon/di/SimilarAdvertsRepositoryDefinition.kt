/*
 * Koin definition that assembles DefaultSimilarAdvertsRepository from four dependencies resolved
 * from the scope and exposes it as SimilarAdvertsRepository.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.similar.data.DefaultSimilarAdvertsRepository
import uz.avtoelon.advert.details.similar.domain.SimilarAdvertsRepository

internal object SimilarAdvertsRepositoryDefinition :
    Function2<Scope, ParametersHolder, SimilarAdvertsRepository> {
    /**
     * Each scope.get infers its type from the matching constructor parameter, so changing that
     * constructor changes what is resolved here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = DefaultSimilarAdvertsRepository(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
