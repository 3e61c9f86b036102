/*
 * Runs logout by starting server-side and local cleanup on the IO context and the app-wide logout
 * side effects on the UI context.
 */
package uz.torvilio.base

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kz.albevo.authentication.domain.AuthInteractor
import kz.albevo.postadvert.domain.PostContactInteractor

import uz.torvilio.auth.AuthenticationAppDelegate
import uz.torvilio.auth.PushTokenDeletionDelegate

class LogoutController(
        private val authInteractor: AuthInteractor,
        private val postContactInteractor: PostContactInteractor,
        private val authDelegate: AuthenticationAppDelegate,
        private val pushTokenDeletionDelegate: PushTokenDeletionDelegate,
        private val ioContext: CoroutineContext = Dispatchers.IO,
        private val uiContext: CoroutineContext = Dispatchers.Main
) {
    fun logout() {
        GlobalScope.launch (uiContext) {
            // The inner launch is not awaited, so onLogoutAction runs on the UI context without
            // waiting for token deletion and session logout to finish; inside it the four steps
            // run in order, with the push token deleted before authInteractor.logout.
            GlobalScope.launch (ioContext) {
                pushTokenDeletionDelegate.deletePushToken()
                authInteractor.logout()
                postContactInteractor.cleanNonUserPhoneNumbers()
                postContactInteractor.clearVerifiedPhoneSelections()
            }
            authDelegate.onLogoutAction()
        }
    }
}
