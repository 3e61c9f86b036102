/*
 * Pairs the unauthorized adverts screen's navigation view with a presenter that handles its
 * clicks, observes lifecycle and screen data, and receives auth results.
 */
package uz.avtoelon.useradverts

import androidx.lifecycle.LifecycleObserver

import uz.avtoelon.deeplink.domain.ScreenDataObserver
import uz.avtoelon.mvp.presenter.BasePresenter

interface UserAdvertsUnauthorizedContract {

    interface View {

        fun openAuth(requestCode: Int, source: String?)

        fun openPostAdvertScreen()

        fun openSettingsScreen()

        fun openAuthorizedScreen()

        fun openPostAdvert()
    }

    interface Presenter : BasePresenter<View>, UserAdvertsUnauthorizedController,
        LifecycleObserver, ScreenDataObserver {

        fun onAuthSuccess(requestCode: Int, loginType: String?)

    }
}
