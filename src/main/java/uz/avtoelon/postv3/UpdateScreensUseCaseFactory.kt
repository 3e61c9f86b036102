/*
 * Koin definition that builds UpdateScreensUseCase from four repositories and an analytics facade,
 * all resolved from the calling scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.screens.UpdateScreensUseCase

internal object UpdateScreensUseCaseFactory : Function2<Scope, ParametersHolder, UpdateScreensUseCase> {
    /**
     * Five type-based lookups run in written order, and the first one without a matching
     * definition makes Koin throw and stops construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateScreensUseCase = UpdateScreensUseCase(
        postCurrentAdvertRepository = scope.get(),
        modificationRepository = scope.get(),
        postParameterRepository = scope.get(),
        modelAutocompleteRepository = scope.get(),
        modelAutocompleteAnalyticsFacade = scope.get()
    )
}
