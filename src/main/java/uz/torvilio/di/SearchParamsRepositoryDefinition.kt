/*
 * Koin definition that binds SearchParamsRepository to DefaultSearchParamsRepository, built
 * without dependencies.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.searchresults.data.DefaultSearchParamsRepository
import uz.torvilio.searchresults.domain.SearchParamsRepository

internal object SearchParamsRepositoryDefinition : Function2<Scope, ParametersHolder, SearchParamsRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchParamsRepository {
        // Passed parameters are ignored.
        return DefaultSearchParamsRepository()
    }
}
