/*
 * Gives Koin a newly constructed CreditCalculatorWebViewRouter each time it is invoked; it needs
 * no dependencies and ignores both the scope and any passed parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewRouter

@Suppress("ObjectPropertyName", "ClassName")
internal object CreditCalculatorWebViewRouterDefinition : (Scope, ParametersHolder) -> CreditCalculatorWebViewRouter {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CreditCalculatorWebViewRouter =
        CreditCalculatorWebViewRouter()
}
