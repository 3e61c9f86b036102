/*
 * Binds the measured-time link repository, which wraps the plain third-party app link repository
 * taken from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.paymentmethods.data.DefaultThirdPartyAppLinkMeasuredTimeRepository
import uz.avtoelon.paymentmethods.domain.repository.ThirdPartyAppLinkMeasuredTimeRepository

internal object ThirdPartyAppLinkMeasuredTimeRepositoryDefinition : Function2<Scope, ParametersHolder, ThirdPartyAppLinkMeasuredTimeRepository> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ThirdPartyAppLinkMeasuredTimeRepository {
        // This resolves ThirdPartyAppLinkRepository, so that binding must be registered as well,
        // or creating this repository fails.
        return DefaultThirdPartyAppLinkMeasuredTimeRepository(
            thirdPartyAppLinkRepository = scope.get()
        )
    }
}
