package kz.albevo.authentication.di

import kz.albevo.authentication.domain.interactor.PasswordSettingsInteractor
import kz.albevo.authentication.domain.usecase.PasswordSaveUseCase
import kz.albevo.authentication.password.presentation.PasswordSettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Koin module of the password settings screen; the lambda gives the use case that saves the
 * password.
 */
fun passwordSettingsModule(passwordSaveUseCase: Scope.() -> PasswordSaveUseCase): Module = module {
    viewModel<PasswordSettingsViewModel>(definition = PasswordSettingsViewModelDefinition)

    factory { PasswordSettingsInteractor(authRepository = get(), passwordSaveUseCase = passwordSaveUseCase()) }
}
