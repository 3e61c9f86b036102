/*
 * Exposes the SDK database manager to Koin by returning DatabaseManager.getInstance(); the scope
 * and parameters are ignored.
 */
package uz.torvilio.di

import kz.albevo.sdk.database.DatabaseManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DatabaseManagerProvider : (Scope, ParametersHolder) -> DatabaseManager {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseManager {
        return DatabaseManager.getInstance()
    }
}
