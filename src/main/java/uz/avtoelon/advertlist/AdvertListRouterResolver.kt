package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.advertlist.router.AdvertListRouter

/**
 * Class to provide lazy delegate for a [uz.avtoelon.advertlist.AdvertListFragment] to link against
 *
 * @property thisInject object which injects fragment
 * @property qualifier qualifier for DI whenever using injection by qualifier
 *
 */
class AdvertListRouterResolver(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> AdvertListRouter {

    override fun invoke(): AdvertListRouter {
        // Resolved from the Koin root scope at invoke time, not at construction. A null qualifier
        // selects the AdvertListRouter definition by type alone.
        return thisInject.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
