/*
 * Defines the contract between this screen and its presenter. The presenter receives lifecycle
 * calls, clicks and advert results, and the View renders one of several success states. Every View
 * method except showUserAdvertisementsScreen has an empty default, so implementers override only
 * the ones they use.
 */
package uz.avtoelon.success.presentation

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.success.presentation.model.SuccessScreenAdvertData

interface PostSuccessScreenContract {
    interface Presenter {
        fun attachView(view: View)
        fun detachView()
        /**
         * These are the success and failure callbacks for loading an advert.
         */
        fun onSuccessGetAdvertisement(advertisement: Advertisement)
        fun onFailedGetAdvertisement(exception: Exception)
        fun onSecondStagePostButtonClicked()
        fun onUserAdvertisementButtonClicked(isPackageApplied: Boolean)
        fun start(isFirstOpen: Boolean)
    }

    interface View {
        fun showDoubleStageFirstSuccessNewPost() {}
        fun showDoubleStageSecondSuccessNewPost() {}
        fun showSuccessOneStageNewPost() {}
        fun showSuccessOldPost() {}
        fun showSuccessOldEdit() {}
        fun showSuccessCabinetLimitPayPost() {}
        fun showUserAdvertisementsScreen()
        fun showSecondStagePost() {}
        fun showAdvertisement(successAdvert: SuccessScreenAdvertData) {}
        fun closeView() {}
    }
}
