package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Class to provide lazy delegate for a [uz.avtoelon.advertlist.AdvertListFragment] to link against
 *
 * @property thisInject object which injects fragment
 * @property qualifier qualifier for DI whenever using injection by qualifier
 *
 */
class ResourceManagerResolver(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> ResourceManager {

    override fun invoke(): ResourceManager {
        // Looks the type up in the Koin root scope on each invoke, not at construction. A null
        // qualifier matches by type alone, and null parameters pass none.
        return thisInject.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
