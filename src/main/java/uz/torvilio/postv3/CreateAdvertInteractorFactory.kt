/*
 * Builds the CreateAdvertInteractor for Koin by pulling its five collaborators from the scope; the
 * module registers it as a single.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.domain.usecase.advert.CreateAdvertInteractor

internal object CreateAdvertInteractorFactory : Function2<Scope, ParametersHolder, CreateAdvertInteractor> {

    /**
     * Each scope.get() resolves by the named parameter's declared type, so every one of the five
     * must be bound before this runs.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CreateAdvertInteractor =
        CreateAdvertInteractor(
            uploadPhotosUseCase = scope.get(),
            currentAdvertRepository = scope.get(),
            sendAdvertRepository = scope.get(),
            advertStatusRepository = scope.get(),
            postAdvertRepository = scope.get()
        )
}
