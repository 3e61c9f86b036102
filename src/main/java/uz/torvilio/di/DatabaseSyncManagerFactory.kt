/*
 * Builds the SDK's database sync manager from the application context, plus an API client and a
 * database manager resolved from Koin.
 */
package uz.torvilio.di

import kz.albevo.sdk.sync.DatabaseSyncManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DatabaseSyncManagerFactory : (Scope, ParametersHolder) -> DatabaseSyncManager {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseSyncManager {
        // A new sync manager is constructed per invoke; Koin's definition kind decides whether it
        // is reused.
        return DatabaseSyncManager(
            context = scope.androidApplication(),
            apiClient = scope.get(),
            databaseManager = scope.get()
        )
    }
}
