/*
 * Gives Koin a newly constructed DynamicWebViewRouter on every call, without reading anything from
 * the scope or the passed parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.dynamicwebview.presentation.DynamicWebViewRouter

@Suppress("ObjectPropertyName", "ClassName")
internal object DynamicWebViewRouterDefinition : (Scope, ParametersHolder) -> DynamicWebViewRouter {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DynamicWebViewRouter =
        DynamicWebViewRouter()
}
