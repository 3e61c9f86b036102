/*
 * Binds the third-party app link repository, which combines the payment network data source with a
 * link mapper.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.paymentmethods.data.DefaultThirdPartyAppLinkRepository
import uz.avtoelon.paymentmethods.domain.repository.ThirdPartyAppLinkRepository

internal object ThirdPartyAppLinkRepositoryDefinition : Function2<Scope, ParametersHolder, ThirdPartyAppLinkRepository> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ThirdPartyAppLinkRepository {
        // Both dependencies are looked up by type, and the network data source is the same type
        // that the payment methods repository receives.
        return DefaultThirdPartyAppLinkRepository(
            paymentNetworkDataSource = scope.get(),
            thirdPartyAppLinkMapper = scope.get()
        )
    }
}
