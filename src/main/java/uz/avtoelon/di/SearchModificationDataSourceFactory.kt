/*
 * Provides the modification data source as a Koin factory, backed by the local implementation over
 * the scope's DatabaseManager.
 */
package uz.avtoelon.di

import kz.albevo.sdk.database.DatabaseManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.search.data.source.SearchModificationDataSource
import uz.avtoelon.search.data.source.local.SearchModificationLocalDataSource

/**
 * Typed as the interface, so registrations see SearchModificationDataSource rather than the local
 * class.
 */
val SearchModificationDataSourceFactory: (Scope, ParametersHolder) -> SearchModificationDataSource =
    { scope: Scope, _: ParametersHolder ->
        SearchModificationLocalDataSource(scope.get<DatabaseManager>())
    }
