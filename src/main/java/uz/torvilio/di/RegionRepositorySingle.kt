/*
 * Binds RegionRepository to a new DefaultRegionRepository built without arguments, so no other
 * definition is needed to create it.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.region.data.DefaultRegionRepository
import uz.torvilio.region.domain.RegionRepository

internal object RegionRepositorySingle : (Scope, ParametersHolder) -> RegionRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RegionRepository {
        return DefaultRegionRepository()
    }
}
