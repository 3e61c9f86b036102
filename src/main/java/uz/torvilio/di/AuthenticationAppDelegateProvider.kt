/*
 * Creates the default authentication app delegate and resolves all six of its collaborators, from
 * the event bus to the user-property analytics delegate, out of the Koin scope.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.auth.AuthenticationAppDelegate
import uz.torvilio.auth.DefaultAuthenticationAppDelegate

internal object AuthenticationAppDelegateProvider : (Scope, ParametersHolder) -> AuthenticationAppDelegate {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthenticationAppDelegate =
        DefaultAuthenticationAppDelegate(
            bus = scope.get(),
            pushNotificationSubscriber = scope.get(),
            favoriteRepository = scope.get(),
            messageAuthorizationListener = scope.get(),
            installationId = scope.get(),
            userPropertyAnalyticsDelegate = scope.get()
        )
}
