package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.advertlist.presentation.AdvertListDataDelegate

/**
 * Class to provide lazy delegate for a [uz.avtoelon.advertlist.AdvertListFragment] to link against
 *
 * @property thisInject object which injects fragment
 * @property qualifier qualifier for DI whenever using injection by qualifier
 *
 */
class AdvertListDataDelegateResolver(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> AdvertListDataDelegate {

    override fun invoke(): AdvertListDataDelegate {
        // The root-scope lookup runs on every invoke, so a missing AdvertListDataDelegate
        // definition fails here, not at construction. Null qualifier means lookup by type.
        return thisInject.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
