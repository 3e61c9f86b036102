/*
 * Supplies Koin with the default rent terms delegate, created with no constructor arguments and
 * without reading the parameters holder.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advertlist.presentation.DefaultRentTermsDelegate
import uz.avtoelon.advertlist.presentation.RentTermsDelegate

internal object RentTermsDelegateDefinition {

    val invoke: Scope.(ParametersHolder) -> RentTermsDelegate = {
        DefaultRentTermsDelegate()
    }
}
