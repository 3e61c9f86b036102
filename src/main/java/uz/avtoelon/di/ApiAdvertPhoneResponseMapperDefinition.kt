/*
 * Returns a new ApiAdvertPhoneResponseMapper per call; the mapper takes no dependencies, so the
 * Koin scope and parameters are ignored.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.phone.data.ApiAdvertPhoneResponseMapper

internal object ApiAdvertPhoneResponseMapperDefinition : Function2<Scope, ParametersHolder, ApiAdvertPhoneResponseMapper> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ApiAdvertPhoneResponseMapper {
        return ApiAdvertPhoneResponseMapper()
    }
}
