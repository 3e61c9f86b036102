/*
 * Runs the sign-out sequence. It starts on uiContext and first signs out the legacy current user.
 * It then starts a separate IO job that deletes the push token, logs out through AuthInteractor,
 * clears stored contact data and removes cached messages. Meanwhile the UI side notifies the auth
 * delegate, drops the saved comment name and clears notifications.
 */
package uz.avtoelon.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kz.albevo.authentication.domain.AuthInteractor
import kz.albevo.message.domain.RemoveCachedMessagesUseCase
import kz.albevo.postadvert.domain.PostContactInteractor
import kz.albevo.push.NotificationManager
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.Settings
import uz.avtoelon.auth.AuthenticationAppDelegate
import uz.avtoelon.auth.PushTokenDeletionDelegate
import kotlin.coroutines.CoroutineContext

class LogoutController(
    private val authInteractor: AuthInteractor,
    private val postContactInteractor: PostContactInteractor,
    private val removeCachedMessagesUseCase: RemoveCachedMessagesUseCase,
    private val authDelegate: AuthenticationAppDelegate,
    private val pushTokenDeletionDelegate: PushTokenDeletionDelegate,
    private val notificationManager: NotificationManager,
    private val editor: Settings.Editor,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val uiContext: CoroutineContext = Dispatchers.Main,
) {

    fun logout() {
        // GlobalScope ties the job to no caller's lifecycle, so closing a screen does not cancel
        // the logout; uiContext and ioContext are parameters so other dispatchers can be injected.
        GlobalScope.launch(uiContext) {
            legacyLogOut()
            // The inner job is started but never joined, so the three UI steps below run without
            // waiting for it. The IO steps run one after another in the order written, but may
            // still be in progress after the UI side has finished.
            GlobalScope.launch(ioContext) {
                pushTokenDeletionDelegate.deletePushToken()
                authInteractor.logout()
                postContactInteractor.cleanNonUserPhoneNumbers()
                postContactInteractor.clearVerifiedPhoneSelections()
                removeCachedMessagesUseCase.execute()
            }
            authDelegate.onLogoutAction()
            removeUserCommentName()
            clearAllNotifications()
        }
    }

    /**
     * When there is no current user, the safe call skips signOut and the function returns null.
     */
    private fun legacyLogOut() = User.getCurrentUser()?.signOut()

    private fun removeUserCommentName() {
        editor.remove("userCommentName")
    }

    private fun clearAllNotifications() {
        notificationManager.clearAllNotifications()
    }
}
