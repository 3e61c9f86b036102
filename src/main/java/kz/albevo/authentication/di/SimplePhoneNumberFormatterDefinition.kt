/*
 * Koin definition object that creates a SimplePhoneNumberFormatter from the module configuration
 * found in the scope.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.domain.SimplePhoneNumberFormatter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Определение для форматтера [SimplePhoneNumberFormatter].
 */
internal object SimplePhoneNumberFormatterDefinition :
    (@ParameterName("Scope") Scope, @ParameterName("ParametersHolder") ParametersHolder) -> SimplePhoneNumberFormatter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SimplePhoneNumberFormatter {
        // The config type is taken from the constructor parameter, so that config must be
        // registered before the formatter is resolved.
        return SimplePhoneNumberFormatter(
            authModuleConfig = scope.get()
        )
    }
}
