/*
 * Builds the LogoutController from seven dependencies, each resolved by type from the Koin scope
 * without qualifiers, and ignores any parameters. It is registered as a single, so one controller
 * is created and reused.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.base.LogoutController

internal object LogoutControllerFactory : Function2<Scope, ParametersHolder, LogoutController> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): LogoutController = LogoutController(
        authInteractor = scope.get(),
        postContactInteractor = scope.get(),
        authDelegate = scope.get(),
        pushTokenDeletionDelegate = scope.get(),
        notificationManager = scope.get(),
        editor = scope.get(),
        removeCachedMessagesUseCase = scope.get()
    )
}
