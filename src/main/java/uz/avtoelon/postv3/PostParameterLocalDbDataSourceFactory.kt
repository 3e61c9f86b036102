/*
 * Builds PostParameterLocalDbDataSource for Koin with the scope's database manager and a
 * PostParametersFactory created fresh on every invocation rather than shared through the scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.data.parameters.PostParameterLocalDbDataSource
import uz.avtoelon.postv3.data.parameters.PostParametersFactory

val PostParameterLocalDbDataSourceFactory: (Scope, ParametersHolder) -> PostParameterLocalDbDataSource = { scope, _ ->
    PostParameterLocalDbDataSource(
        databaseManager = scope.get(),
        factory = PostParametersFactory()
    )
}
