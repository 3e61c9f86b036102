package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.search.presentation.SearchRouter

/**
 * Class to provide lazy delegate for a [uz.avtoelon.advertlist.AdvertListFragment] to link against
 *
 * @property thisInject object which injects fragment
 * @property qualifier qualifier for DI whenever using injection by qualifier
 *
 */
class SearchRouterResolver(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> SearchRouter {

    override fun invoke(): SearchRouter {
        // The root-scope lookup repeats on every invoke. Null qualifier and null parameters give a
        // plain type lookup for SearchRouter.
        return thisInject.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
