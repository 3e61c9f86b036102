/*
 * Turns a Koin lookup of CreditCalculatorWebViewRouter into a plain function, so callers can
 * resolve it at the moment they need it.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewRouter

class CreditCalculatorWebViewRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> CreditCalculatorWebViewRouter) {

    /**
     * Resolution happens in whatever Koin scope getKoinScope returns for these callbacks, with the
     * stored qualifier and parameters.
     */
    override fun invoke() =
        callbacks.getKoinScope().get<CreditCalculatorWebViewRouter>(qualifier, parameters)
}
