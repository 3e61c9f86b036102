/*
 * Builds an OpenLatestSearchResultsUseCase for Koin.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.latestsearches.domain.builder.LatestSearchQueryFactory
import uz.avtoelon.searchv2.domain.usecase.OpenLatestSearchResultsUseCase

object OpenLatestSearchResultsUseCaseDefinition :
    (Scope, ParametersHolder) -> OpenLatestSearchResultsUseCase {

    override fun invoke(scope: Scope, parameters: ParametersHolder): OpenLatestSearchResultsUseCase {
        // The LatestSearchQueryFactory is constructed directly rather than resolved from the
        // scope. Each use case therefore gets its own instance, and the query factory needs no
        // Koin binding.
        return OpenLatestSearchResultsUseCase(
            latestSearchQueryFactory = LatestSearchQueryFactory()
        )
    }

}
