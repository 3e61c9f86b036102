/*
 * Builds GetParametersUseCase from four dependencies, each resolved from the scope by the type of
 * its constructor parameter, and ignores parameters passed at injection.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase

internal object GetParametersUseCaseDefinition : Function2<Scope, ParametersHolder, GetParametersUseCase> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetParametersUseCase {
        return GetParametersUseCase(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
