/*
 * Binds the PostContactEmailUseCase interface to the Avtoelon implementation, passing the resolved
 * UserRepository positionally as its only constructor argument.
 */
package uz.torvilio.di

import kz.albevo.authentication.domain.UserRepository
import kz.albevo.postadvert.domain.PostContactEmailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.post.domain.AvtoelonPostContactEmailUseCase

internal val PostContactEmailUseCaseDefinition: Scope.(ParametersHolder) -> PostContactEmailUseCase = {
    AvtoelonPostContactEmailUseCase(get<UserRepository>())
}
