package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.post.create.AdvertCreateRouter

/**
 * Class to provide lazy delegate for a [uz.avtoelon.advertlist.AdvertListFragment] to link against
 *
 * @property thisInject object which injects fragment
 * @property qualifier qualifier for DI whenever using injection by qualifier
 *
 */
class AdvertCreateRouterResolver(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> AdvertCreateRouter {

    override fun invoke(): AdvertCreateRouter {
        // Resolution happens on each invoke from the root scope, not when this object is built. A
        // null qualifier means lookup by AdvertCreateRouter type.
        return thisInject.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
