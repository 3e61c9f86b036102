/*
 * Supplies Koin with a SearchSelectParameterRouterV2 built with no arguments, ignoring both the
 * scope and any definition parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.presentation.regions.SearchSelectParameterRouterV2

object SearchSelectParameterRouterV2Definition :
    (Scope, ParametersHolder) -> SearchSelectParameterRouterV2 {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchSelectParameterRouterV2 {
        return SearchSelectParameterRouterV2()
    }

}
