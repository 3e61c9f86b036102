/*
 * Assembles the authentication delegate from five collaborators, each found in the Koin scope by
 * its constructor parameter type; the passed parameters are ignored.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.auth.AuthenticationAppDelegate
import uz.avtoelon.auth.DefaultAuthenticationAppDelegate

internal object AuthenticationAppDelegateDefinition : Function2<Scope, ParametersHolder, AuthenticationAppDelegate> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthenticationAppDelegate {
        // Resolution fails here if any of the five types has no registered definition.
        return DefaultAuthenticationAppDelegate(
            bus = scope.get(),
            pushSubscriber = scope.get(),
            messageAuthorizationListener = scope.get(),
            installationId = scope.get(),
            userPropertyDelegate = scope.get()
        )
    }
}
