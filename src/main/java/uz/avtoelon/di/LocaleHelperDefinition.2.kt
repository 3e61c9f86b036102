package uz.avtoelon.di

import kz.albevo.sdk.util.LocaleHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Hands out whatever LocaleHelper.getInstance() returns instead of constructing one.
 */
internal object LocaleHelperDefinition : (Scope, ParametersHolder) -> LocaleHelper {
    override fun invoke(scope: Scope, viewModelParams: ParametersHolder): LocaleHelper {
        return LocaleHelper.getInstance()
    }
}
