/*
 * Supplies Koin with a SearchFilterValidationErrorFactory built with no dependencies.
 * InputValidationUseCaseDefinition resolves this type from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.domain.validation.SearchFilterValidationErrorFactory

object SearchFilterValidationErrorFactoryDefinition :
    (Scope, ParametersHolder) -> SearchFilterValidationErrorFactory {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchFilterValidationErrorFactory {
        return SearchFilterValidationErrorFactory()
    }

}
