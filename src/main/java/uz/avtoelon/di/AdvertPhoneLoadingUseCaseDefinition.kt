/*
 * Creates the phone-loading use case around the advert phone repository from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.phone.domain.AdvertPhoneLoadingUseCase

internal object AdvertPhoneLoadingUseCaseDefinition : Function2<Scope, ParametersHolder, AdvertPhoneLoadingUseCase> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AdvertPhoneLoadingUseCase {
        // Matched by type only; the binding must be resolvable when this runs.
        return AdvertPhoneLoadingUseCase(
            advertPhoneRepository = scope.get()
        )
    }
}
