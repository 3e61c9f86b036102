/*
 * Creates ValidateParameterUseCase with a PostParameterValidatorFactory constructed directly and a
 * resource manager resolved from the scope. Only the resource manager can be swapped through Koin
 * definitions.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.domain.usecase.parameters.ValidateParameterUseCase
import uz.torvilio.postv3.domain.validation.PostParameterValidatorFactory

internal object ValidateParameterUseCaseFactory : Function2<Scope, ParametersHolder, ValidateParameterUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ValidateParameterUseCase {
        return ValidateParameterUseCase(
            validationFactory = PostParameterValidatorFactory(),
            resourceManager = p1.get(),
        )
    }
}
