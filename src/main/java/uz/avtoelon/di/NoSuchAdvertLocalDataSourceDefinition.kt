/*
 * Koin definition that returns a new NoSuchAdvertLocalDataSource on each call, built without
 * dependencies and ignoring the scope and the parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.phone.data.NoSuchAdvertLocalDataSource

internal object NoSuchAdvertLocalDataSourceDefinition :
    Function2<Scope, ParametersHolder, NoSuchAdvertLocalDataSource> {

    override fun invoke(scope: Scope, params: ParametersHolder) = NoSuchAdvertLocalDataSource()
}
