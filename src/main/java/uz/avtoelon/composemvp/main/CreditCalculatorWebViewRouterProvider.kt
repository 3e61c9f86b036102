/*
 * Supplies a CreditCalculatorWebViewRouter on demand by resolving it from the Koin scope of the
 * held Android component, handing the optional qualifier and parameter producer to the lookup
 * unchanged.
 */
package uz.avtoelon.composemvp.main

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewRouter

class CreditCalculatorWebViewRouterProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<CreditCalculatorWebViewRouter> {
    /**
     * Resolution happens on each call to invoke, not at construction.
     */
    override fun invoke(): CreditCalculatorWebViewRouter = thisInject.getKoinScope().get(
        CreditCalculatorWebViewRouter::class, qualifier, parameters)
}
