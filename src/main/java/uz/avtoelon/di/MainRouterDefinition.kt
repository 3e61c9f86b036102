/*
 * Creates a MainRouter for Koin from the Android Application in the scope, which requires Koin to
 * have been started with an Android context.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.main.MainRouter

/**
 * Definition for [MainRouter]
 *
 * @see [MainRouter]
 */
object MainRouterDefinition : (Scope, ParametersHolder) -> MainRouter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainRouter {
        return MainRouter(scope.androidApplication())
    }
}
