/*
 * Builds a DatabaseMarkModelFactory for Koin from the scope's ResourceManager, ignoring any
 * definition parameters.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.presentation.mapper.DatabaseMarkModelFactory

object DatabaseMarkModelFactoryDefinition : (Scope, ParametersHolder) -> DatabaseMarkModelFactory {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseMarkModelFactory {
        // Each call constructs a new factory. The ResourceManager is whatever instance the scope's
        // own definition provides.
        return DatabaseMarkModelFactory(
            scope.get<ResourceManager>()
        )
    }

}
