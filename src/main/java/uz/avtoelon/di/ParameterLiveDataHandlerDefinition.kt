/*
 * Supplies Koin with a ParameterLiveDataHandler that takes no dependencies, ignoring the scope and
 * any definition parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.presentation.viewmodel.ParameterLiveDataHandler

object ParameterLiveDataHandlerDefinition : (Scope, ParametersHolder) -> ParameterLiveDataHandler {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ParameterLiveDataHandler {
        return ParameterLiveDataHandler()
    }

}
