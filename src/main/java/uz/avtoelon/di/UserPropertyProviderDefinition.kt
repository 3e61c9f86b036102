/*
 * Supplies UserPropertyProvider to Koin as a new DefaultUserPropertyProvider built without
 * arguments; the scope and parameters go unused, so this definition depends on nothing else.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.DefaultUserPropertyProvider
import kz.albevo.analytics.core.UserPropertyProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for [UserPropertyProvider]
 *
 * @see [DefaultUserPropertyProvider]
 */
object UserPropertyProviderDefinition : (Scope, ParametersHolder) -> UserPropertyProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserPropertyProvider {
        return DefaultUserPropertyProvider()
    }
}
