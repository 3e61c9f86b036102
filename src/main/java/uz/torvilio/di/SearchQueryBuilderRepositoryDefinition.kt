package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.data.app.AvtoelonAppClient
import uz.torvilio.search.data.DefaultSearchQueryBuilderRepository
import uz.torvilio.search.domain.SearchQueryBuilderRepository

/**
 * Resolution fails unless AvtoelonAppClient itself, not just a supertype, is resolvable in scope.
 */
internal object SearchQueryBuilderRepositoryDefinition : Function2<Scope, ParametersHolder, SearchQueryBuilderRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchQueryBuilderRepository {
        // The app client is registered under its own type and serves as the deep-link query provider
        return DefaultSearchQueryBuilderRepository(scope.get<AvtoelonAppClient>())
    }
}
