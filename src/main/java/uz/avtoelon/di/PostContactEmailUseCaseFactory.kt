/*
 * Binds the post-contact email use case interface to the Avtoelon implementation, built from the
 * scope's user repository; the parameters holder is ignored.
 */
package uz.avtoelon.di

import kz.albevo.postadvert.domain.PostContactEmailUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.post.domain.AvtoelonPostContactEmailUseCase

internal val PostContactEmailUseCaseFactory: (Scope, ParametersHolder) -> PostContactEmailUseCase = { scope, _ ->
    AvtoelonPostContactEmailUseCase(
        userRepository = scope.get()
    )
}
