/*
 * Supplies a RentTermsDelegate whose currency resolver comes from the Koin scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.presentation.RentTermsDelegate

internal object RentTermsDelegateProvider : (Scope, ParametersHolder) -> RentTermsDelegate {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RentTermsDelegate {
        // The resolver is looked up by type each time this provider runs.
        return RentTermsDelegate(
            currencyResolver = scope.get()
        )
    }
}
