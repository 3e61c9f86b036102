package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import kz.albevo.fetcher.Fetcher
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
class FetcherResolver(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> Fetcher {

    override fun invoke(): Fetcher {
        // Looks up Fetcher in the Koin root scope on each call. Without a qualifier only the type
        // picks the definition, and null parameters pass none.
        return thisInject.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
