/*
 * Looks up a RentTermsDelegateFromAdvertisementV2 in the Koin scope of the given component on
 * every invoke. The optional qualifier and parameter producer go straight to that lookup,
 * unchanged.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.advertlist.presentation.RentTermsDelegateFromAdvertisementV2

internal class AdvertListRentTermsDelegateProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<RentTermsDelegateFromAdvertisementV2> {
    override operator fun invoke(): RentTermsDelegateFromAdvertisementV2 = callbacks.getKoinScope().get(qualifier, parameters)
}
