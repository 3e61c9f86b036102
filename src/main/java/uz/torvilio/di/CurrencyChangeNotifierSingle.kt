/*
 * Supplies a new CurrencyChangeNotifier built with no arguments. No other definition is resolved
 * from the scope to create it.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.currency.CurrencyChangeNotifier

internal object CurrencyChangeNotifierSingle : (Scope, ParametersHolder) -> CurrencyChangeNotifier {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CurrencyChangeNotifier {
        return CurrencyChangeNotifier()
    }
}
