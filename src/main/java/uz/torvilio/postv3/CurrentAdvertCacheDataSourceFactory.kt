/*
 * Gives Koin a new CurrentAdvertCacheDataSource with no dependencies; because the module registers
 * it as a single, one instance is shared.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.data.advert.save.CurrentAdvertCacheDataSource

internal object CurrentAdvertCacheDataSourceFactory : Function2<Scope, ParametersHolder, CurrentAdvertCacheDataSource> {

    override fun invoke(scope: Scope, params: ParametersHolder): CurrentAdvertCacheDataSource =
        CurrentAdvertCacheDataSource()
}
