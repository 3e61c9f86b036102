/*
 * Builds a Koin module for the confirmed phones screen. Outside dependencies arrive as functions
 * of the Koin Scope, so each one is resolved inside the definition that needs it, when an instance
 * is created, and not when the module is built. The view model takes its list factory from this
 * same module through get().
 */
package kz.albevo.phone_confirmation.di

import androidx.lifecycle.SavedStateHandle
import kz.albevo.authentication.domain.NetworkInfoProvider
import kz.albevo.authentication.domain.PhoneSettingsInteractor
import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.authentication.settings.phonelist.domain.usecase.RemoveNumberUseCase
import kz.albevo.kolesadesign.dialog.confirm.ConfirmWithLoaderRouter
import kz.albevo.phone_confirmation.presentation.ConfirmedPhonesRouter
import kz.albevo.phone_confirmation.presentation.ConfirmedPhonesViewDataListFactory
import kz.albevo.phone_confirmation.presentation.ConfirmedPhonesViewModel
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun confirmedPhonesModule(
    phoneSettingsInteractor: (Scope) -> PhoneSettingsInteractor,
    resourceManager: (Scope) -> ResourceManager,
    networkInfoProvider: (Scope) -> NetworkInfoProvider,
    phoneNumberFormatter: (Scope) -> SimplePhoneNumberFormatter,
    removeNumberUseCase: (Scope) -> RemoveNumberUseCase
) = module {

    // The SavedStateHandle is a definition parameter, so whoever requests this view model must
    // supply it among the parameters.
    viewModel { (state: SavedStateHandle) ->
        ConfirmedPhonesViewModel(
            resourceManager = resourceManager(this),
            networkInfoProvider = networkInfoProvider(this),
            phoneSettingsInteractor = phoneSettingsInteractor(this),
            viewDataListFactory = get(),
            removeNumberUseCase = removeNumberUseCase(this),
            savedStateHandle = state
        )
    }

    // As a factory, this builds a new list factory on each injection and resolves resourceManager
    // and phoneNumberFormatter each time.
    factory { ConfirmedPhonesViewDataListFactory(resourceManager(this), phoneNumberFormatter(this)) }

    factory { ConfirmedPhonesRouter() }

    factory { ConfirmWithLoaderRouter() }
}
