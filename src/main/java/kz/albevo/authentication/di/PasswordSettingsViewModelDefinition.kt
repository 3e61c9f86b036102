package kz.albevo.authentication.di

import kz.albevo.authentication.password.presentation.PasswordSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Определение для создания [PasswordSettingsViewModel]
 */
internal object PasswordSettingsViewModelDefinition :
    Function2<Scope, ParametersHolder, PasswordSettingsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PasswordSettingsViewModel {
        // Parameter 0 must be supplied as a String; it is passed to the view model as the sms
        // code, and resolution fails without it.
        val smsCode = parameters.elementAt<String>(0, String::class)
        return PasswordSettingsViewModel(
            smsCode = smsCode,
            resourceManager = scope.get(),
            responseErrorMapper = scope.get(),
            settingsInteractor = scope.get()
        )
    }
}
