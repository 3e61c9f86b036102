package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.sections.presentation.SectionSelectionRouter

/**
 * Class to provide lazy delegate for a [uz.avtoelon.advertlist.AdvertListFragment] to link against
 *
 * @property thisInject object which injects fragment
 * @property qualifier qualifier for DI whenever using injection by qualifier
 *
 */
class SectionSelectionRouterResolver(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> SectionSelectionRouter {

    override fun invoke(): SectionSelectionRouter {
        // Looks up SectionSelectionRouter in the Koin root scope when invoked. With a null
        // qualifier the definition is matched by its type only.
        return thisInject.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
