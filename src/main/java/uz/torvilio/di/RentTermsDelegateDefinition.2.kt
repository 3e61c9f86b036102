/*
 * Koin definition that binds RentTermsDelegate to DefaultRentTermsDelegate, constructed without
 * any dependencies.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advertlist.presentation.DefaultRentTermsDelegate
import uz.torvilio.advertlist.presentation.RentTermsDelegate

internal object RentTermsDelegateDefinition : Function2<Scope, ParametersHolder, RentTermsDelegate> {
    override fun invoke(scope: Scope, params: ParametersHolder): RentTermsDelegate {
        // Neither the scope nor the parameters are read.
        return DefaultRentTermsDelegate()
    }
}
