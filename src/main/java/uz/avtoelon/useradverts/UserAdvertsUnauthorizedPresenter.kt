/*
 * Decides where the signed-out adverts screen navigates and holds only a nullable view reference,
 * so every view call is skipped while no view is attached. Request codes passed to openAuth record
 * which action started the login, so onAuthSuccess can resume that action afterwards. On each
 * resume it subscribes to the screen data repository and moves an already logged-in user to the
 * authorized screen, and it unsubscribes on pause.
 */
package uz.avtoelon.useradverts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.network.model.Auth

import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.deeplink.domain.ScreenDataRepository
import uz.avtoelon.extensions.isLoggedIn
import uz.avtoelon.main.presentation.ScreenDataType

/**
 * Request code for a login started from the login card.
 */
private const val RC_AUTH_PROFILE = 1

/**
 * Request code reserved for a login that should continue into posting an advert.
 */
private const val RC_AUTH_POST_ADVERT = 2

class UserAdvertsUnauthorizedPresenter(
    private val auth: Auth,
    private val screenDataRepository: ScreenDataRepository,
    private val analyticsHandler: CrossPlatformAnalyticsHandler
) : UserAdvertsUnauthorizedContract.Presenter {

    //region variables

    private var view: UserAdvertsUnauthorizedContract.View? = null

    //endregion

    //region implements UserAdvertsUnauthorizedContract.Presenter

    override fun attachView(view: UserAdvertsUnauthorizedContract.View) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    override fun onSettingsClicked() {
        view?.openSettingsScreen()
    }

    override fun onAuthSuccess(requestCode: Int, loginType: String?) {
        // Codes other than the two above are ignored.
        when (requestCode) {
            RC_AUTH_PROFILE -> view?.openAuthorizedScreen()
            RC_AUTH_POST_ADVERT -> {
                // Example: code 2 first replaces this screen with the adverts list, then launches
                // advert creation on top of it.
                view?.openAuthorizedScreen()
                view?.openPostAdvertScreen()
            }
        }
    }

    override fun onLoginClicked() {
        // The source string is handed to the auth router along with the request code.
        view?.openAuth(RC_AUTH_PROFILE, "auth_my_adverts")
    }

    override fun onPostAdvertClicked() {
        view?.openPostAdvert()
        // The analytics event is sent even when no view is attached.
        sendPostAdvertClickedEvent()
    }

    override val screenDataType: ScreenDataType
        get() = ScreenDataType.PROFILE

    override fun notify(screenData: ScreenData) {
    }

    //endregion

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // Subscribing on each resume pairs with the unsubscribe in onPause.
        screenDataRepository.subscribe(this)
        // Checked on every resume, so a user who is logged in by the time the screen comes back to
        // the foreground never stays on this screen.
        if (auth.isLoggedIn()) {
            view?.openAuthorizedScreen()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        screenDataRepository.unsubscribe(this)
    }

    private fun sendPostAdvertClickedEvent() {
        // The event's source parameter matches the source the fragment passes when it opens advert
        // creation.
        analyticsHandler.sendEvent(
            eventName = "new_advert_button_click",
            useCase = EventParameter(
                key = "source",
                value = "new_advert_button_user_adverts"
            )
        )
    }
}
