/*
 * Looks up the average-price bottom-sheet router in the Koin scope reached through the given
 * callbacks, using the stored qualifier and parameters.
 */
package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AdvertDetailsAveragePriceBottomSheetDialogRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {

    /**
     * Each call does a new lookup, and Koin throws if no matching definition exists; the declared
     * type is Any, so users must cast it back to the router.
     */
    override fun invoke(): Any {
        return callbacks
            .getKoinScope()
            .get<AdvertDetailsAveragePriceBottomSheetDialogRouter>(qualifier, parameters)
    }
}
