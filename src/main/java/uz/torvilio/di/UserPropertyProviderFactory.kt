/*
 * Provides the analytics user property provider as a new DefaultUserPropertyProvider on each call,
 * drawing no dependencies from the scope.
 */
package uz.torvilio.di

import kz.albevo.analytics.core.DefaultUserPropertyProvider
import kz.albevo.analytics.core.UserPropertyProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserPropertyProviderFactory : (Scope, ParametersHolder) -> UserPropertyProvider {

    override fun invoke(scope: Scope, parameters: ParametersHolder): UserPropertyProvider {
        return DefaultUserPropertyProvider()
    }
}
