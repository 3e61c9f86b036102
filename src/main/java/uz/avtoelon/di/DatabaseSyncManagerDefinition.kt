/*
 * Constructs a DatabaseSyncManager from the Android application context and two dependencies
 * resolved from the scope.
 */
package uz.avtoelon.di

import kz.albevo.sdk.sync.DatabaseSyncManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DatabaseSyncManagerDefinition : Function2<Scope, ParametersHolder, DatabaseSyncManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseSyncManager {
        // Arguments are positional, so each scope.get() resolves the type declared at that
        // position in the constructor.
        return DatabaseSyncManager(
            scope.androidApplication(),
            scope.get(),
            scope.get()
        )
    }
}
