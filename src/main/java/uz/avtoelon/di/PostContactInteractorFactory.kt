/*
 * Assembles the post-contact interactor for Koin from seven dependencies resolved from the scope,
 * ignoring the parameters holder.
 */
package uz.avtoelon.di

import kz.albevo.postadvert.domain.PostContactInteractor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val PostContactInteractorFactory: (Scope, ParametersHolder) -> PostContactInteractor = { scope, _ ->
    PostContactInteractor(
        userRepository = scope.get(),
        postContactRepository = scope.get(),
        phoneRepository = scope.get(),
        loginValidator = scope.get(named("default_login_validator")),
        simplePhoneNumberFormatter = scope.get(),
        phoneNumberUtils = scope.get(),
        postContactEmailUseCase = scope.get(),
    )
}
