package kz.albevo.authentication.di

import kz.albevo.authentication.presentation.AuthViewModel
import kz.albevo.authentication.presentation.callback.SafetyCallback
import kz.albevo.authentication.presentation.model.AuthConfig

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds AuthViewModel from positional parameters plus scope dependencies. safetyCallback is
 * resolved against the scope on every call, while isBrandingImageVisible is fixed when the
 * definition is created.
 */
internal class AuthViewModelDefinition(
    private val safetyCallback: (Scope) -> SafetyCallback,
    private val isBrandingImageVisible: Boolean
) :
    (Scope, ParametersHolder) -> AuthViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthViewModel {
        // Callers must pass AuthConfig at 0, the initial phone String at 1 and the resend Boolean
        // at 2.
        val authConfig = parameters.elementAt<AuthConfig>(0, AuthConfig::class)
        return AuthViewModel(
            authConfig = authConfig,
            initialPhone = parameters.elementAt(1, String::class),
            resendNextStepAutomatically = parameters.elementAt(2, Boolean::class),
            resourceManager = scope.get(),
            authInteractor = scope.get(),
            analyticsLogger = scope.get(),
            analyticsFacade = scope.get(),
            phoneMapper = scope.get(),
            phoneConfirmationCodeModuleConfig = scope.get(),
            safetyCallback = safetyCallback.invoke(scope),
            isBrandingImageVisible = isBrandingImageVisible
        )
    }

}
