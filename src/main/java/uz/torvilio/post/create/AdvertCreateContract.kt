/*
 * Declares the MVP contract for the advert create screen. The view exposes only exits: login, back
 * and close. The presenter receives the lifecycle, auth results, post success and screen changes,
 * and onScreenUpdated has an overload without an analytics header.
 */
package uz.torvilio.post.create

import uz.torvilio.analytics.domain.EventHeader
import uz.torvilio.analytics.domain.post.PaymentType
import uz.torvilio.mvp.presenter.BasePresenter

interface AdvertCreateContract {

    interface View {
        fun navigateToLogin()

        fun goBack()

        fun close()
    }

    interface Presenter : BasePresenter<View> {
        fun onStart(isEdit: Boolean, source: String?)
        fun onFirstStart(isEdit: Boolean)
        fun onBackPressed()
        fun onAuthSuccess()
        fun onAuthFail()
        fun onAdvertPostSuccess(header: EventHeader, advertId: Long, paymentType: PaymentType)
        fun onScreenUpdated(screenName: String, header: EventHeader)
        fun onScreenUpdated(screenName: String)
    }
}
