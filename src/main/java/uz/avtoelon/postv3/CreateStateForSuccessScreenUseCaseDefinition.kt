/*
 * Koin definition that builds a CreateStateForSuccessScreenUseCase from one dependency resolved
 * from the scope, ignoring any parameters passed at injection.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.success.domain.CreateStateForSuccessScreenUseCase

internal object CreateStateForSuccessScreenUseCaseDefinition : Function2<Scope, ParametersHolder, CreateStateForSuccessScreenUseCase> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): CreateStateForSuccessScreenUseCase =
        CreateStateForSuccessScreenUseCase(scope.get())

}
