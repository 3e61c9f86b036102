/*
 * Builds PostParameterLocalDbDataSource with a database manager resolved from the scope. Its
 * PostParametersFactory is created fresh for each data source rather than shared through Koin.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.data.parameters.PostParameterLocalDbDataSource
import uz.torvilio.postv3.data.parameters.PostParametersFactory

internal object PostParameterLocalDbDataSourceFactory : Function2<Scope, ParametersHolder, PostParameterLocalDbDataSource> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PostParameterLocalDbDataSource {
        return PostParameterLocalDbDataSource(
            dbManager = p1.get(),
            parameterFactory = PostParametersFactory(),
        )
    }
}
