/*
 * Provides PhoneMapper through its default implementation, which gets a resource manager resolved
 * from the Koin scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.presentation.mapper.DefaultPhoneMapper
import uz.avtoelon.advert.details.presentation.mapper.PhoneMapper

internal object PhoneMapperProvider : (Scope, ParametersHolder) -> PhoneMapper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PhoneMapper {
        // Callers depend only on the PhoneMapper interface.
        return DefaultPhoneMapper(
            resourceManager = scope.get()
        )
    }
}
