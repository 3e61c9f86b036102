/*
 * Assembles PostContactInteractor for Koin from user, contact and phone repositories, a login
 * validator, phone formatting helpers and the email use case. Each of these is resolved from the
 * current scope when the definition runs.
 */
package uz.torvilio.di

import kz.albevo.authentication.domain.PhoneRepository
import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.sms.PhoneNumberUtils
import kz.albevo.authentication.validator.LoginValidator
import kz.albevo.postadvert.domain.PostContactEmailUseCase
import kz.albevo.postadvert.domain.PostContactInteractor
import kz.albevo.postadvert.domain.PostContactRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val PostContactInteractorDefinition: Scope.(ParametersHolder) -> PostContactInteractor = {
    PostContactInteractor(
        userRepository = get<UserRepository>(),
        repository = get<PostContactRepository>(),
        phoneRepository = get<PhoneRepository>(),
        loginValidator = get<LoginValidator>(
            qualifier = named(
                name = "default_login_validator"
            )
        ),
        simplePhoneNumberFormatter = get<SimplePhoneNumberFormatter>(),
        phoneNumberUtils = get<PhoneNumberUtils>(),
        postContactEmailUseCase = get<PostContactEmailUseCase>()
    )
}
