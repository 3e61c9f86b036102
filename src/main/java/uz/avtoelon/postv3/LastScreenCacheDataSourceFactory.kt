/*
 * Supplies Koin with a fresh LastScreenCacheDataSource that needs nothing from the scope; the
 * module registers it as a single, so one is shared.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.data.parameters.screen.LastScreenCacheDataSource

internal object LastScreenCacheDataSourceFactory : Function2<Scope, ParametersHolder, LastScreenCacheDataSource> {

    override fun invoke(scope: Scope, params: ParametersHolder): LastScreenCacheDataSource =
        LastScreenCacheDataSource()
}
