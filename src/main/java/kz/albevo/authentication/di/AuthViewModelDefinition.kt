/*
 * Koin definition that assembles AuthViewModel from three positional call parameters, services
 * resolved from the scope, and two values fixed when the definition is constructed. The
 * SafetyCallback is produced on each call by the supplied function, using the same scope the view
 * model is resolved from.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.presentation.AuthViewModel
import kz.albevo.authentication.presentation.callback.SafetyCallback
import kz.albevo.authentication.presentation.model.AuthConfig

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * safetyCallback maps the resolving scope to a callback. isBrandingImageVisible is identical for
 * every view model this instance builds.
 */
internal class AuthViewModelDefinition(
    private val safetyCallback: (Scope) -> SafetyCallback,
    private val isBrandingImageVisible: Boolean
) :
    (Scope, ParametersHolder) -> AuthViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthViewModel {
        // Callers must pass AuthConfig at 0, the auth source String at 1 and the source-parameter
        // Boolean at 2; each may be null.
        val authConfig = parameters.get<AuthConfig?>(0)
        // Each scope.get infers its type from the named constructor argument, so every one of
        // those services must be registered before this runs.
        return AuthViewModel(
            authConfig = authConfig,
            authSource = parameters.get<String?>(1),
            isSourceParameterNeeded = parameters.get<Boolean?>(2),
            resourceManager = scope.get(),
            authInteractor = scope.get(),
            authAnalyticsLogger = scope.get(),
            authSafetyAnalyticsFacade = scope.get(),
            presentationMapper = scope.get(),
            authModuleConfig = scope.get(),
            safetyCallback = safetyCallback.invoke(scope),
            isBrandingImageVisible = isBrandingImageVisible
        )
    }

}
