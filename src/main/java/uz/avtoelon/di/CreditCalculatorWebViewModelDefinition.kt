/*
 * Builds a CreditCalculatorWebViewModel for Koin from a query map the caller supplies, plus
 * services resolved from the scope. The locale helper and the URI wrapper are obtained outside the
 * container.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.LocaleHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewModel
import uz.avtoelon.util.AndroidUriWrapper

@Suppress("ObjectPropertyName", "ClassName")
internal object CreditCalculatorWebViewModelDefinition : (Scope, ParametersHolder) -> CreditCalculatorWebViewModel {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreditCalculatorWebViewModel =
        CreditCalculatorWebViewModel(
            queryParameters = parameters.elementAt<Map<String, String>>(0, Map::class),
            localeHelper = LocaleHelper.getInstance(),
            analyticsFacade = scope.get(),
            credentialStorage = scope.get(),
            installationId = scope.get(),
            uriWrapper = AndroidUriWrapper(),
        )
}
