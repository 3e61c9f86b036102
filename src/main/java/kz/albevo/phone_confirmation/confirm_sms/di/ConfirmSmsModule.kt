/*
 * Registers with Koin the pieces of the SMS confirmation bottom sheet: its router, its view model,
 * its error factory and a shared close signal. Outside dependencies come in as functions of a Koin
 * Scope, and each definition calls them with its own scope when it is resolved. The view model
 * takes two values at injection time. It also pulls the close signal from this module by a named
 * qualifier, so every view model built here sees the same instance.
 */
package kz.albevo.phone_confirmation.confirm_sms.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.authentication.domain.PhoneConfirmationInteractor
import kz.albevo.authentication.domain.UpdateUserCacheDelegate
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.settings.phonelist.domain.usecase.ConfirmChangePhoneUseCase
import kz.albevo.authentication.settings.phonelist.domain.usecase.RequestChangePhoneSmsUseCase
import kz.albevo.authentication.settings.phonelist.presentation.ChangePhoneErrorFactory
import kz.albevo.authentication.sms.PhoneNumberUtils
import kz.albevo.phone_confirmation.confirm_sms.presentation.ConfirmSmsBottomSheetRouter
import kz.albevo.phone_confirmation.confirm_sms.presentation.ConfirmSmsBottomSheetViewModel
import kz.albevo.phone_confirmation.confirm_sms.presentation.ConfirmSmsErrorFactory
import kz.albevo.phone_confirmation.confirm_sms.presentation.model.ConfirmSmsViewData
import kz.albevo.phone_confirmation.presentation.model.PhoneConfirmationType
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.observer.DefaultObservable
import kz.albevo.sdk.util.observer.Observable
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Qualifier string for the close signal; registration and lookup must use this same value or
 * resolution fails.
 */
internal const val OBSERVABLE_CLOSE_PHONE_CONFIRMATION = "close_phone_confirmation"

/**
 * Each provider lambda is called again every time a definition that needs it is resolved, so the
 * caller controls whether the same instance is handed back.
 */
fun confirmSmsModule(
    resourceManager: (scope: Scope) -> ResourceManager,
    confirmChangePhoneUseCase: (scope: Scope) -> ConfirmChangePhoneUseCase,
    changePhoneErrorFactory: (scope: Scope) -> ChangePhoneErrorFactory,
    phoneNumberUtils: (scope: Scope) -> PhoneNumberUtils,
    phoneConfirmationInteractor: (scope: Scope) -> PhoneConfirmationInteractor,
    requestChangePhoneSmsUseCase: (scope: Scope) -> RequestChangePhoneSmsUseCase,
    userRepository: (scope: Scope) -> UserRepository,
    updateUserCacheDelegate: (scope: Scope) -> UpdateUserCacheDelegate,
    analyticsFacade: (scope: Scope) -> AnalyticsFacade
) = module {

    // A factory creates a new router for each injection.
    factory { ConfirmSmsBottomSheetRouter() }

    // Koin hands parameters over by position, so callers must pass the view data first and the
    // confirmation type second; swapping them fails at runtime.
    viewModel { (confirmationData: ConfirmSmsViewData, phoneConfirmationType: PhoneConfirmationType) ->
        ConfirmSmsBottomSheetViewModel(
            resourceManager = resourceManager(this),
            confirmationData = confirmationData,
            confirmChangePhoneUseCase = confirmChangePhoneUseCase(this),
            errorFactory = get(),
            phoneConfirmationType = phoneConfirmationType,
            phoneConfirmationInteractor = phoneConfirmationInteractor(this),
            phoneNumberUtils = phoneNumberUtils(this),
            requestChangePhoneSmsUseCase = requestChangePhoneSmsUseCase(this),
            userRepository = userRepository(this),
            updateUserCacheDelegate = updateUserCacheDelegate(this),
            analyticsFacade = analyticsFacade(this),
            closePhoneConfirmationObservable = get(named(OBSERVABLE_CLOSE_PHONE_CONFIRMATION))
        )
    }

    // A factory builds a new error factory on each request from the two providers given to this
    // module.
    factory {
        ConfirmSmsErrorFactory(
            resourceManager(this),
            changePhoneErrorFactory(this)
        )
    }

    // Shared signal used to close the phone confirmation flow
    single<Observable<Unit>>(named(OBSERVABLE_CLOSE_PHONE_CONFIRMATION)) { DefaultObservable() }
}
