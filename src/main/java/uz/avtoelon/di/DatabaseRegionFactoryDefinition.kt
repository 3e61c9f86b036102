/*
 * Builds a DatabaseRegionFactory for Koin from the scope's ResourceManager, ignoring any
 * definition parameters.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.presentation.mapper.DatabaseRegionFactory

object DatabaseRegionFactoryDefinition : (Scope, ParametersHolder) -> DatabaseRegionFactory {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseRegionFactory {
        // Each call constructs a new factory, and the scope must be able to resolve a
        // ResourceManager.
        return DatabaseRegionFactory(
            scope.get<ResourceManager>()
        )
    }

}
