/*
 * Binds GetSuccessAdvertisementUseCase to GetSuccessAdvertisementInteractor, so callers asking for
 * the use case type receive the interactor backed by PostAdvertRepository.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.post.domain.PostAdvertRepository
import uz.torvilio.success.domain.GetSuccessAdvertisementInteractor
import uz.torvilio.success.domain.GetSuccessAdvertisementUseCase

internal val GetSuccessAdvertisementUseCaseDefinition:
            Scope.(ParametersHolder) -> GetSuccessAdvertisementUseCase = {
    GetSuccessAdvertisementInteractor(postAdRepository = get<PostAdvertRepository>())
}
