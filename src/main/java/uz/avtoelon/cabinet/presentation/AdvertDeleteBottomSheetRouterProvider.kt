/*
 * Acts as a no-argument supplier that fetches an AdvertDeleteBottomSheetRouter from the Koin scope
 * of the given component whenever it is invoked.
 */
package uz.avtoelon.cabinet.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AdvertDeleteBottomSheetRouterProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameterDefinition: ParametersDefinition?
) : () -> AdvertDeleteBottomSheetRouter {

    /**
     * The qualifier and parameter definition are passed to Koin exactly as stored, including when
     * they are null.
     */
    override fun invoke(): AdvertDeleteBottomSheetRouter {
        return componentCallbacks.getKoinScope().get(qualifier, parameterDefinition)
    }
}
