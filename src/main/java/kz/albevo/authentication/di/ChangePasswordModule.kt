/*
 * Builds the Koin graph for changing a password. A Retrofit data source built from the caller's
 * client feeds a repository that also maps server replies and errors. The step view models use
 * that repository directly, or through the save use case. One SuccessChangingPasswordObservable is
 * kept as a single and handed to the save use case, so everything that resolves it from Koin
 * shares that instance. Everything else is built anew per request, and each step view model takes
 * its screen-specific value from the parameters passed when it is created.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.data.exception.change_password.ChangePasswordErrorMessageParser
import kz.albevo.authentication.data.exception.change_password.ChangePasswordExceptionFactory
import kz.albevo.authentication.domain.usecase.PasswordSaveUseCase
import kz.albevo.authentication.mapper.ApiCredentialMapper
import kz.albevo.authentication.password.change_password.auth_by_code.data.GetInfoAuthResultMapper
import kz.albevo.authentication.password.change_password.auth_by_code.presentation.AuthByCodeViewModel
import kz.albevo.authentication.password.change_password.auth_by_password.presentation.AuthByPasswordViewModel
import kz.albevo.authentication.password.change_password.code_confirmation.presentation.CodeConfirmationViewModel
import kz.albevo.authentication.password.change_password.common.data.datasources.ChangePasswordDataSource
import kz.albevo.authentication.password.change_password.common.data.mapper.ChangePasswordMapper
import kz.albevo.authentication.password.change_password.common.data.mapper.GetInfoMapper
import kz.albevo.authentication.password.change_password.common.data.repositories.DefaultChangePasswordRepository
import kz.albevo.authentication.password.change_password.common.domain.ChangePasswordRepository
import kz.albevo.authentication.password.change_password.common.domain.SuccessChangingPasswordObservable
import kz.albevo.authentication.password.change_password.common.presentation.ChangePasswordViewModel
import kz.albevo.authentication.password.change_password.setup_password.domain.DefaultPasswordSaveUseCase
import kz.albevo.authentication.password.change_password.setup_password.presentation.SetupPasswordViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module of the password change; the lambda gives the Retrofit client of the auth server.
 */
fun changePasswordModule(retrofit: Scope.() -> Retrofit): Module = module {
    // The retrofit lambda runs with this Scope on each resolution, so the client is whatever the
    // caller's lambda returns. Retrofit's create builds the service proxy from the interface's
    // annotations.
    factory<ChangePasswordDataSource> { retrofit().create(ChangePasswordDataSource::class.java) }

    // Each get builds a new repository. The exception factory and mappers are constructed inline,
    // while every get() here must find a registered definition or Koin fails at resolution time.
    factory<ChangePasswordRepository> {
        DefaultChangePasswordRepository(
            changePasswordDataSource = get(),
            exceptionFactory = ChangePasswordExceptionFactory(get(), ChangePasswordErrorMessageParser(get())),
            getInfoMapper = GetInfoMapper(),
            changePasswordMapper = ChangePasswordMapper(),
            infoAuthResultMapper = GetInfoAuthResultMapper(),
            projectConfig = get(),
            editor = get(),
            authInfoLocalDataSource = get(),
            credentialMapper = ApiCredentialMapper(),
            authLocalDataSource = get(),
        )
    }

    // One shared instance for the whole container, unlike the factories around it.
    single { SuccessChangingPasswordObservable() }

    factory<PasswordSaveUseCase> {
        DefaultPasswordSaveUseCase(changePasswordRepository = get(), successChangingPasswordObservable = get())
    }

    // Takes no creation parameters, unlike the step view models below.
    viewModel { ChangePasswordViewModel(responseErrorMapper = get(), changePasswordRepository = get()) }

    // Each step gets what the step before it handed over as its first parameter.
    viewModel { parameters ->
        AuthByPasswordViewModel(
            info = parameters.get(),
            responseErrorMapper = get(),
            resourceManager = get(),
            changePasswordRepository = get(),
        )
    }

    // parameters.get() resolves by type, so the caller must pass the phone String in parametersOf,
    // as AuthByCodeFragment does.
    viewModel { parameters ->
        AuthByCodeViewModel(phone = parameters.get(), responseErrorMapper = get(), changePasswordRepository = get())
    }

    viewModel { parameters ->
        CodeConfirmationViewModel(viewData = parameters.get(), responseErrorMapper = get(), changePasswordRepository = get())
    }

    // The caller passes a SetupPasswordType, such as the SetupAfterAuthByPassword carrying the old
    // password that AuthByPasswordViewModel puts into its navigation.
    viewModel { parameters ->
        SetupPasswordViewModel(type = parameters.get(), responseErrorMapper = get(), passwordSaveUseCase = get())
    }
}
