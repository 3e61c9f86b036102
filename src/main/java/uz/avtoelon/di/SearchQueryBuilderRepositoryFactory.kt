package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.data.app.AvtoelonAppClient
import uz.avtoelon.search.data.DefaultSearchQueryBuilderRepository
import uz.avtoelon.search.domain.SearchQueryBuilderRepository

/**
 * The client is requested by its concrete type, so AvtoelonAppClient itself must be registered in
 * the graph.
 */
internal val SearchQueryBuilderRepositoryFactory: (Scope, ParametersHolder) -> SearchQueryBuilderRepository =
    { scope, _ ->
        // The app client serves as the deep link search query provider
        DefaultSearchQueryBuilderRepository(deepLinkSearchQueryProvider = scope.get<AvtoelonAppClient>())
    }
