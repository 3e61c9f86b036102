/*
 * Exposes the DatabaseManager returned by getInstance to Koin; the scope and parameters play no
 * part in the result.
 */
package uz.avtoelon.di

import kz.albevo.sdk.database.DatabaseManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DatabaseManagerDefinition : Function2<Scope, ParametersHolder, DatabaseManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseManager {
        return DatabaseManager.getInstance()
    }
}
