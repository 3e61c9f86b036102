/*
 * Gives Koin a new PostParameterCacheDataSource with no dependencies; because the module registers
 * it as a single, every consumer shares it.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.data.parameters.PostParameterCacheDataSource

internal object PostParameterCacheDataSourceFactory : Function2<Scope, ParametersHolder, PostParameterCacheDataSource> {

    override fun invoke(scope: Scope, params: ParametersHolder): PostParameterCacheDataSource =
        PostParameterCacheDataSource()
}
