/*
 * Supplies the auto-credit web view router, giving it its own AndroidUriWrapper.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.autocredit.presentation.AutoCreditWebViewRouter
import uz.avtoelon.util.AndroidUriWrapper

internal object AutoCreditWebViewRouterDefinition : Function2<Scope, ParametersHolder, AutoCreditWebViewRouter> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AutoCreditWebViewRouter {
        // A new wrapper is built on each call instead of being resolved from the scope.
        return AutoCreditWebViewRouter(
            uriWrapper = AndroidUriWrapper()
        )
    }
}
