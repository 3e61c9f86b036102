package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger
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
class ImageLoadLoggerResolver(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> ImageLoadLogger {

    override fun invoke(): ImageLoadLogger {
        // Each invoke repeats the root-scope lookup rather than caching a result. With no
        // qualifier, the definition is chosen by the ImageLoadLogger type only.
        return thisInject.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
