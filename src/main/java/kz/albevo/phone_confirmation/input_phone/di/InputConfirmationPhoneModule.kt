/*
 * Builds a Koin module for the phone-input bottom sheet: its router, its view model and a use case
 * built from credential and user storage. Outside dependencies arrive as functions of the Koin
 * Scope, and each definition calls them with its own scope when an instance is created. All three
 * definitions are factories, so each request yields a new instance. The view model's close
 * observable is resolved by the qualifier "close_phone_confirmation", so creation fails if the
 * graph holds no definition under that name.
 */
package kz.albevo.phone_confirmation.input_phone.di

import kz.albevo.authentication.data.model.ApiUser
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.PhoneConfirmationInteractor
import kz.albevo.authentication.settings.phonelist.domain.usecase.RequestChangePhoneSmsUseCase
import kz.albevo.authentication.settings.phonelist.presentation.ChangePhoneErrorFactory
import kz.albevo.authentication.sms.PhoneNumberUtils
import kz.albevo.phone_confirmation.domain.ShouldAddMainNumberUseCase
import kz.albevo.phone_confirmation.input_phone.presentation.InputPhoneBottomSheetDialogViewModel
import kz.albevo.phone_confirmation.input_phone.presentation.InputPhoneBottomSheetRouter
import kz.albevo.phone_confirmation.presentation.model.PhoneConfirmationType
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.domain.global.application.Storage
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The module only forwards these providers; how each dependency is resolved is decided by the
 * caller.
 */
fun inputConfirmationPhoneModule(
    credentialStorage: (Scope) -> CredentialStorage,
    userStorage: (Scope) -> Storage<ApiUser>,
    phoneConfirmationInteractor: (Scope) -> PhoneConfirmationInteractor,
    resourceManager: (Scope) -> ResourceManager,
    requestChangePhoneSmsUseCase: (Scope) -> RequestChangePhoneSmsUseCase,
    changePhoneErrorFactory: (Scope) -> ChangePhoneErrorFactory,
    phoneNumberUtils: (Scope) -> PhoneNumberUtils) = module {
    // The router needs no dependencies, so it is built directly.
    factory { InputPhoneBottomSheetRouter() }
    // Parameters: an optional custom dialog title and the confirmation type
    factory { (customDialogTitle: String?, phoneConfirmationType: PhoneConfirmationType) ->
        InputPhoneBottomSheetDialogViewModel(
            phoneConfirmationInteractor = phoneConfirmationInteractor(this),
            resourceManager = resourceManager(this),
            requestChangePhoneSmsUseCase = requestChangePhoneSmsUseCase(this),
            changePhoneErrorFactory = changePhoneErrorFactory(this),
            phoneNumberUtils = phoneNumberUtils(this),
            customDialogTitle = customDialogTitle,
            phoneConfirmationType = phoneConfirmationType,
            closePhoneConfirmationObservable = get(named("close_phone_confirmation"))
        )
    }
    // Both storages come from the providers, resolved in the scope that requests this use case.
    factory {
        ShouldAddMainNumberUseCase(
            credentialStorage = credentialStorage(this),
            userStorage = userStorage(this)
        )
    }
}
