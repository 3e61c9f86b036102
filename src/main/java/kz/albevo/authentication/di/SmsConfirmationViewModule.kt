/*
 * Builds the sms confirmation screen's Koin module from parts the caller supplies: a validator
 * lambda, an analytics source parameter factory and an auth source mapper. The validator is a
 * named single that both the interactor factory and the view model resolve, so they share one
 * instance. The view model takes its type, state handle and flags from its parameters; its other
 * dependencies come from the wider Koin graph.
 */
package kz.albevo.authentication.di

import androidx.lifecycle.SavedStateHandle

import kz.albevo.authentication.analytics.AuthCodeEventSourceParameterFactory
import kz.albevo.authentication.analytics.SmsConfirmationAuthSourceMapper
import kz.albevo.authentication.domain.GetCachedAuthInfoUseCase
import kz.albevo.authentication.domain.PhoneConfirmationInteractor
import kz.albevo.authentication.sms.SmsConfirmationViewModel
import kz.albevo.authentication.sms.model.SmsConfirmationType
import kz.albevo.authentication.validator.LoginValidator

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Коды префиксов телефонных номеров.
 */
const val DEFAULT_PHONE_PREFIX = "+"
/**
 * Contains spaces, so it lines up with formatted number text rather than a digits-only string.
 */
const val KZ_PHONE_PREFIX = "+7 7"

/**
 * Koin module of the sms confirmation screen. The login validator is also the one AuthInteractor
 * and the app look up under [DEFAULT_LOGIN_VALIDATOR].
 */
class SmsConfirmationViewModule {

    /**
     * Each call returns a new Module that captures the given objects; the validator lambda runs
     * with the resolving Scope as receiver.
     */
    fun create(
        loginValidator: Scope.() -> LoginValidator,
        codeEventSourceParameterFactory: AuthCodeEventSourceParameterFactory,
        authSourceMapper: SmsConfirmationAuthSourceMapper
    ): Module = module {
        // Created once, on first request; every later lookup returns that cached validator.
        single<LoginValidator>(named(DEFAULT_LOGIN_VALIDATOR)) { loginValidator() }

        // A factory, so each request gets a new interactor; its unqualified dependencies are not
        // defined here and must be resolvable from the graph when it is built.
        factory {
            PhoneConfirmationInteractor(
                projectConfig = get(),
                authRepository = get(),
                userRepository = get(),
                loginValidator = get(named(DEFAULT_LOGIN_VALIDATOR)),
                authenticationCallback = get()
            )
        }

        // A new use case per request, built on whatever authRepository the graph provides.
        factory { GetCachedAuthInfoUseCase(authRepository = get()) }

        // Parameters: the SmsConfirmationType, then the skip-password flag and the source flag,
        // both Booleans in that order; the SavedStateHandle is found by its type.
        viewModel { parameters ->
            val flags = parameters.values.filterIsInstance<Boolean>()
            // Booleans are taken in the order they appear. With parameters (type, handle, true),
            // flags is [true], so skipping is true and the source flag defaults to true. With no
            // Booleans, skipping is false and the source flag is true.
            SmsConfirmationViewModel(
                savedStateHandle = parameters.get<SavedStateHandle>(),
                smsConfirmationTypeData = parameters.get<SmsConfirmationType>(),
                resourceManager = get(),
                phoneConfirmationInteractor = get(),
                shouldSkipSetupPasswordScreen = flags.getOrElse(0) { false },
                auth = get(),
                analyticsFacade = get(),
                authAnalyticsLogger = get(),
                authSafetyAnalyticsFacade = get(),
                loginValidator = get(named(DEFAULT_LOGIN_VALIDATOR)),
                phoneNumberFormatter = get(),
                presentationMapper = get(),
                isSourceParameterNeeded = flags.getOrElse(1) { true },
                getCachedAuthInfoUseCase = get(),
                authCodeEventSourceParameterFactory = codeEventSourceParameterFactory,
                authPhoneEventParameterFactory = get(),
                smsConfirmationAuthSourceMapper = authSourceMapper
            )
        }
    }
}
