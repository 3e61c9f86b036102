/*
 * Supplies the success-advertisement use case for Koin as its interactor implementation, backed by
 * the post-advert repository resolved from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.success.domain.GetSuccessAdvertisementInteractor
import uz.avtoelon.success.domain.GetSuccessAdvertisementUseCase

object GetSuccessAdvertisementUseCaseFactory : (Scope, ParametersHolder) -> GetSuccessAdvertisementUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetSuccessAdvertisementUseCase {
        // Callers receive only the use case interface, so the implementation can change here
        // without touching them.
        return GetSuccessAdvertisementInteractor(
            postAdvertRepository = scope.get()
        )
    }
}
