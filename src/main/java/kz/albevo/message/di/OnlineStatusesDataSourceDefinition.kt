/*
 * Provides an OnlineStatusesDataSource with no constructor arguments.
 */
package kz.albevo.message.di

import kz.albevo.message.data.OnlineStatusesDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object OnlineStatusesDataSourceDefinition :
    Function2<Scope, ParametersHolder, OnlineStatusesDataSource> {
    /**
     * Each call makes a new source; whether callers share one is decided by the module
     * registration.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OnlineStatusesDataSource =
        OnlineStatusesDataSource()
}
