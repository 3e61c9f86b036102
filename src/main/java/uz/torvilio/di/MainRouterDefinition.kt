/*
 * Creates the main router from the Android Application held by Koin, which requires Koin to have
 * been started with an Android context.
 */
package uz.torvilio.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.main.MainRouter

internal object MainRouterDefinition : (Scope, ParametersHolder) -> MainRouter {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): MainRouter =
        MainRouter(scope.androidApplication())
}
