/*
 * Fetches the view-create delegate from the Koin scope tied to the given callbacks whenever it is
 * invoked, with the stored qualifier and parameters.
 */
package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AdvertDetailsViewCreateDelegateProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {

    /**
     * A null qualifier selects the unqualified definition; the result is typed Any, so it needs a
     * cast.
     */
    override fun invoke(): Any {
        return callbacks
            .getKoinScope()
            .get<AdvertDetailsViewCreateDelegate>(qualifier, parameters)
    }
}
