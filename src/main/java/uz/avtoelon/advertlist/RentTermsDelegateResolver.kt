package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.advertlist.presentation.RentTermsDelegate

/**
 * Class to provide lazy delegate for a [uz.avtoelon.advertlist.AdvertListFragment] to link against
 *
 * @property thisInject object which injects fragment
 * @property qualifier qualifier for DI whenever using injection by qualifier
 *
 */
class RentTermsDelegateResolver(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> RentTermsDelegate {

    override fun invoke(): RentTermsDelegate {
        // Resolved from the Koin root scope when invoked, not when this object is built. A null
        // qualifier and null parameters mean a plain lookup by type.
        return thisInject.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
