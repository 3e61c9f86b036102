/*
 * Carries out the app-wide side effects of signing in and out. It announces the change on the
 * event bus, refreshes the push subscription, syncs or clears favorites, notifies the message
 * module and reports analytics user properties built from the installation's identifiers. Both
 * paths end with the same property sync, passing the user on login and null on logout.
 */
package uz.torvilio.auth

import com.squareup.otto.Bus

import kz.albevo.crashlytics.Crashlytics
import kz.albevo.crashlytics.CrashlyticsProvider
import kz.albevo.message.domain.MessageAuthorizationListener
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.api.models.User

import uz.torvilio.analytics.UserPropertyAnalyticsDelegate
import uz.torvilio.analytics.data.UserProperty
import uz.torvilio.favorite.domain.FavoritesRepository
import uz.torvilio.push.PushNotificationSubscriber

class DefaultAuthenticationAppDelegate(
    private val bus: Bus,
    private val pushSubscriber: PushNotificationSubscriber,
    private val messageAuthorizationListener: MessageAuthorizationListener,
    private val favoritesRepository: FavoritesRepository,
    private val installationId: InstallationId,
    private val userPropertyDelegate: UserPropertyAnalyticsDelegate,
    private val crashlytics: Crashlytics = CrashlyticsProvider.crashlytics

) : AuthenticationAppDelegate {

    override fun onLoginAction(user: User) {
        bus.post(User.OnSignedInEvent(user))
        pushSubscriber.subscribe()
        favoritesRepository.syncData()
        crashlytics.setUserId("${user.id}")
        messageAuthorizationListener.onSignIn()
        userPropertyDelegate.syncUserPropertyAuth(user, getUserProperty())
    }

    override fun onLogoutAction() {
        bus.post(User.OnSignedOutEvent())
        favoritesRepository.clearData()
        pushSubscriber.subscribe()
        messageAuthorizationListener.onSignOut()
        userPropertyDelegate.syncUserPropertyAuth(null, getUserProperty())
    }
    /**
     * Built fresh on each call from the installation's phone id and advertising id rather than
     * from the signed-in user, so login and logout send the same values.
     */
    private fun getUserProperty(): UserProperty {
        val userId = installationId.phoneId
        val googleAdvertisingId = installationId.googleAdvertisingId
        return UserProperty(userId, googleAdvertisingId)
    }

}
