/*
 * Koin definition that builds SaveParametersValueUseCase around the current-advert repository
 * taken from the calling scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.parameters.SaveParametersValueUseCase

internal object SaveParametersValueUseCaseFactory : Function2<Scope, ParametersHolder, SaveParametersValueUseCase> {
    /**
     * The repository is picked by its parameter type, with no qualifier.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SaveParametersValueUseCase = SaveParametersValueUseCase(
        postCurrentAdvertRepository = scope.get()
    )
}
