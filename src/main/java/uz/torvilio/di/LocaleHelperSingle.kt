/*
 * Hands Koin whatever LocaleHelper.getInstance() returns rather than constructing a new
 * LocaleHelper, and draws nothing from the scope.
 */
package uz.torvilio.di

import kz.albevo.sdk.util.LocaleHelper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocaleHelperSingle : (Scope, ParametersHolder) -> LocaleHelper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LocaleHelper {
        return LocaleHelper.getInstance()
    }
}
