/*
 * Builds the default current-advert local data source from the Android context and a
 * parameter-value mapper, both taken from the resolving Koin scope.
 */
package uz.torvilio.postv3

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.data.advert.save.CurrentAdvertLocalDataSource
import uz.torvilio.postv3.data.advert.save.DefaultCurrentAdvertLocalDataSource
import uz.torvilio.postv3.data.mapper.PostParameterValueMapper

internal object CurrentAdvertLocalDataSourceFactory : (Scope, ParametersHolder) -> CurrentAdvertLocalDataSource {
    /**
     * The parameters holder is unused, so any injection parameters passed in are dropped.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): CurrentAdvertLocalDataSource =
        DefaultCurrentAdvertLocalDataSource(
            context = scope.androidContext(),
            postParameterValueMapper = scope.get<PostParameterValueMapper>()
        )
}
