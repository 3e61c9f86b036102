/*
 * Binds SearchParamsRepository to DefaultSearchParamsRepository, built with no dependencies.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchresults.data.DefaultSearchParamsRepository
import uz.avtoelon.searchresults.domain.SearchParamsRepository

internal object SearchParamsRepositoryDefinition : Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(name = "it") ParametersHolder, SearchParamsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchParamsRepository {
        // The repository takes nothing from the scope or the parameters.
        return DefaultSearchParamsRepository()
    }
}
