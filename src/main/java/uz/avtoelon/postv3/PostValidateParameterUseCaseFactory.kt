/*
 * Builds ValidateParameterUseCase for Koin, giving it a new PostParameterValidatorFactory on each
 * invocation and the resource manager resolved from the scope; passed parameters are ignored.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.parameters.ValidateParameterUseCase
import uz.avtoelon.postv3.domain.validation.PostParameterValidatorFactory

val PostValidateParameterUseCaseFactory: (Scope, ParametersHolder) -> ValidateParameterUseCase = { scope, _ ->
    ValidateParameterUseCase(
        postParameterValidatorFactory = PostParameterValidatorFactory(),
        resourceManager = scope.get()
    )
}
