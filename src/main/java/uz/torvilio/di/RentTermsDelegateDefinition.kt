/*
 * Creates the rent terms delegate, passing it a currency resolver resolved from the Koin scope;
 * the parameters are not read.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advert.details.presentation.RentTermsDelegate

internal object RentTermsDelegateDefinition : Function2<Scope, ParametersHolder, RentTermsDelegate> {

    override fun invoke(scope: Scope, params: ParametersHolder): RentTermsDelegate {
        return RentTermsDelegate(
            currencyResolver = scope.get()
        )
    }
}
