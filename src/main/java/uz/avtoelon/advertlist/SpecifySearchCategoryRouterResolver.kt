package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.search.specifysearch.presentation.SpecifySearchCategoryRouter

/**
 * Class to provide lazy delegate for a [uz.avtoelon.advertlist.AdvertListFragment] to link against
 *
 * @property thisInject object which injects fragment
 * @property qualifier qualifier for DI whenever using injection by qualifier
 *
 */
class SpecifySearchCategoryRouterResolver(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> SpecifySearchCategoryRouter {

    override fun invoke(): SpecifySearchCategoryRouter {
        // Root-scope lookup at invoke time, repeated per call. A null qualifier picks the
        // SpecifySearchCategoryRouter definition by type, and null parameters pass none.
        return thisInject.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
