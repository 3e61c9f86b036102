/*
 * Resolves a PromoterChooseActionBeforePostRouter from the Koin scope of the given component
 * whenever invoked, passing the optional qualifier and parameters through to Koin.
 */
package uz.avtoelon.postv3.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.promoter.presentation.PromoterChooseActionBeforePostRouter

class InjectPromoterChooseActionBeforePostRouter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PromoterChooseActionBeforePostRouter {

    /**
     * Nulls for qualifier and parameters mean the default definition with no injection parameters.
     */
    override fun invoke(): PromoterChooseActionBeforePostRouter {
        return callbacks.getKoinScope().get(PromoterChooseActionBeforePostRouter::class, qualifier, parameters)
    }
}
