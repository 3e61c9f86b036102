/*
 * Supplies Koin with the default RentTermsDelegateFromAdvertisementV2 implementation. Like the
 * plain rent terms definition, it takes no dependencies or parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advertlist.presentation.DefaultRentTermsDelegateFromAdvertisementV2
import uz.avtoelon.advertlist.presentation.RentTermsDelegateFromAdvertisementV2

internal object RentTermsDelegateFromAdvertisementV2Definition {

    val invoke: Scope.(ParametersHolder) -> RentTermsDelegateFromAdvertisementV2 = {
        DefaultRentTermsDelegateFromAdvertisementV2()
    }
}
