/*
 * Supplies a PaidServiceComponentDataMapper built with no arguments.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.presentation.mapper.PaidServiceComponentDataMapper

internal object PaidServiceComponentDataMapperProvider : (Scope, ParametersHolder) -> PaidServiceComponentDataMapper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaidServiceComponentDataMapper {
        // The empty argument list means the mapper takes nothing from the Koin scope or the
        // parameters.
        return PaidServiceComponentDataMapper(
        )
    }
}
