/*
 * Supplies Koin with a SearchFilterSelectedParameterFactory that needs no collaborators.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.domain.factory.selected_parameter.SearchFilterSelectedParameterFactory

object SearchFilterSelectedParameterFactoryDefinition :
    (Scope, ParametersHolder) -> SearchFilterSelectedParameterFactory {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchFilterSelectedParameterFactory {
        // Both the scope and the definition parameters go unused, so the factory can be built in
        // any scope.
        return SearchFilterSelectedParameterFactory()
    }

}
