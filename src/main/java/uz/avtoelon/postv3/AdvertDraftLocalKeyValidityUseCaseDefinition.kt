/*
 * Builds an AdvertDraftLocalKeyValidityUseCase for Koin by passing it the
 * PostLocalDraftProceedAdvertRepository resolved from the calling scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.repository.PostLocalDraftProceedAdvertRepository
import uz.avtoelon.postv3.domain.usecase.advert.AdvertDraftLocalKeyValidityUseCase

internal object AdvertDraftLocalKeyValidityUseCaseDefinition :
    Function2<Scope, ParametersHolder, AdvertDraftLocalKeyValidityUseCase> {
    /**
     * Any caller-supplied parameters are ignored. Koin's scope.get throws if no
     * PostLocalDraftProceedAdvertRepository is available in the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AdvertDraftLocalKeyValidityUseCase(
        scope.get<PostLocalDraftProceedAdvertRepository>(),
    )
}
