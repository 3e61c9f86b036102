/*
 * Defines the MVP contract for the applied-package screen: the activity implements View and the
 * presenter drives it. setApsPackage must be called before start.
 */
package uz.avtoelon.aps.apsservicepack

import uz.avtoelon.mvp.presenter.BasePresenter

interface CommentPostApsPackageAppliedContract {
    interface View {
        fun showPackageActivated(apsPackage: ApsPackage)
        fun showCommentsScreen()
    }

    interface Presenter : BasePresenter<View> {
        fun start()
        fun onContinueButtonClicked()
        fun setApsPackage(apsPackage: ApsPackage?)
    }
}
