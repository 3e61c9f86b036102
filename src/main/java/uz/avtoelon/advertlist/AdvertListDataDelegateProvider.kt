/*
 * Looks up an AdvertListDataDelegate in the Koin scope of the given component each time it is
 * invoked. The optional qualifier and parameter producer are passed straight through to that
 * lookup.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.advertlist.presentation.AdvertListDataDelegate

internal class AdvertListDataDelegateProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AdvertListDataDelegate> {
    override operator fun invoke(): AdvertListDataDelegate = callbacks.getKoinScope().get(qualifier, parameters)
}
