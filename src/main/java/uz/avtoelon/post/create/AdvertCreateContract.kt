/*
 * Declares the contract between the advert creation screen and its presenter. The view can close,
 * go back, refresh after post-advert data updates, and open login. The presenter receives
 * lifecycle, authentication, back-press, screen-change and post-success callbacks.
 */
package uz.avtoelon.post.create

import uz.avtoelon.analytics.domain.EventHeader
import uz.avtoelon.analytics.domain.post.PaymentType
import uz.avtoelon.mvp.presenter.BasePresenter
import uz.avtoelon.post.domain.model.AdvertCreateLaunchType

interface AdvertCreateContract {
    interface View {
        fun close()
        fun goBack()
        fun onPostAdvertDataUpdated()

        fun navigateToLogin()
    }

    interface Presenter : BasePresenter<View> {
        fun onFirstStart(isEdit: Boolean)
        fun onAuthSuccess()
        fun onAuthSuccessWithSMS()
        fun onAuthFail()
        fun onBackPressed()
        fun onAdvertPostSuccess(header: EventHeader, advertId: Long, paymentType: PaymentType)
        /**
         * The two overloads differ only in whether an analytics header comes with the screen name.
         */
        fun onScreenUpdated(screenName: String, header: EventHeader)
        fun onScreenUpdated(screenName: String)
        fun onStart(advertCreateLaunchType: AdvertCreateLaunchType?, isFirstStart: Boolean)
    }
}
