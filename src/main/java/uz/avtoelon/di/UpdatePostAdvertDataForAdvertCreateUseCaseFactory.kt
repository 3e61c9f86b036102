/*
 * Builds the use case that updates post-advert data during advert creation, combining the current
 * user with the adverts repository, post-advert interactor and post-advert repository resolved
 * from the scope.
 */
package uz.avtoelon.di

import kz.albevo.sdk.api.models.User

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.post.domain.usecase.UpdatePostAdvertDataForAdvertCreateUseCase

object UpdatePostAdvertDataForAdvertCreateUseCaseFactory : (Scope, ParametersHolder) -> UpdatePostAdvertDataForAdvertCreateUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpdatePostAdvertDataForAdvertCreateUseCase {
        return UpdatePostAdvertDataForAdvertCreateUseCase(
            user = User.getCurrentUser(),
            advertsRepository = scope.get(),
            postAdvertInteractor = scope.get(),
            postAdvertRepository = scope.get(),
        )
    }
}
