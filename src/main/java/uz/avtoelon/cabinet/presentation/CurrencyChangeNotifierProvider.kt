/*
 * Fetches a CurrencyChangeNotifier from the Koin scope of the supplied component whenever this
 * function object is invoked, with the stored qualifier and parameter definition.
 */
package uz.avtoelon.cabinet.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.currency.CurrencyChangeNotifier

class CurrencyChangeNotifierProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameterDefinition: ParametersDefinition?
) : () -> CurrencyChangeNotifier {

    /**
     * Nothing is cached, so each call does its own lookup.
     */
    override fun invoke(): CurrencyChangeNotifier {
        return componentCallbacks.getKoinScope().get(qualifier, parameterDefinition)
    }
}
