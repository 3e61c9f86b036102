/*
 * Builds an InputValidationUseCase for Koin, handing it the SearchFilterValidationErrorFactory
 * resolved from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.domain.usecase.InputValidationUseCase
import uz.avtoelon.searchv2.domain.validation.SearchFilterValidationErrorFactory

object InputValidationUseCaseDefinition : (Scope, ParametersHolder) -> InputValidationUseCase {

    override fun invoke(scope: Scope, parameters: ParametersHolder): InputValidationUseCase {
        // SearchFilterValidationErrorFactoryDefinition in this package is a matching builder for
        // the error factory this lookup needs.
        return InputValidationUseCase(
            validationErrorFactory = scope.get<SearchFilterValidationErrorFactory>()
        )
    }

}
