/*
 * Does the app-side work when a user signs in or out. It posts the matching event on the Otto bus,
 * renews the push subscription and informs the messaging component. It also syncs analytics user
 * properties built from the installation's phone and advertising ids. Crashlytics defaults to the
 * provider's instance and gets the user id only on login.
 */
package uz.avtoelon.auth

import com.squareup.otto.Bus
import kz.albevo.crashlytics.Crashlytics
import kz.albevo.crashlytics.CrashlyticsProvider
import kz.albevo.message.domain.MessageAuthorizationListener
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.api.models.User
import uz.avtoelon.analytics.UserPropertyAnalyticsDelegate
import uz.avtoelon.analytics.data.UserProperty
import uz.avtoelon.push.PushNotificationSubscriber

class DefaultAuthenticationAppDelegate(
    private val bus: Bus,
    private val pushSubscriber: PushNotificationSubscriber,
    private val messageAuthorizationListener: MessageAuthorizationListener,
    private val installationId: InstallationId,
    private val userPropertyDelegate: UserPropertyAnalyticsDelegate,
    private val crashlytics: Crashlytics = CrashlyticsProvider.getCrashlytics()
) : AuthenticationAppDelegate {

    override fun onLoginAction(user: User) {
        bus.post(User.OnSignedInEvent(user))
        pushSubscriber.subscribe()
        crashlytics.setUserId(user.id.toString())
        messageAuthorizationListener.onSignIn()
        userPropertyDelegate.syncUserPropertyAuth(user, getUserProperty())
    }

    override fun onLogoutAction() {
        bus.post(User.OnSignedOutEvent())
        pushSubscriber.subscribe()
        messageAuthorizationListener.onSignOut()
        // Passing null as the user syncs properties for the signed-out state while still sending
        // the device ids.
        userPropertyDelegate.syncUserPropertyAuth(null, getUserProperty())
    }

    /**
     * Built fresh on each call, so the ids are whatever installationId returns at that moment.
     */
    private fun getUserProperty(): UserProperty {
        return UserProperty(
            userXPhoneId = installationId.getPhoneId(),
            userGoogleId = installationId.getGoogleAdvertisingId()
        )
    }
}
