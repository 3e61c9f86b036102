/*
 * Supplies an AdvertListFactory on demand by asking Koin each time the provider is invoked.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.advertlist.retention.presentation.AdvertListFactory

class AdvertListFactoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> AdvertListFactory) {

    /**
     * Fails with Koin's missing-definition error if nothing matches the type and qualifier.
     */
    override fun invoke() = callbacks.getKoinScope().get<AdvertListFactory>(qualifier, parameters)
}
