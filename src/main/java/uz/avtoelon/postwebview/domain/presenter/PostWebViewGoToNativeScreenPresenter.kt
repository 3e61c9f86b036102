/*
 * Receives the native-screen navigations the web view asks for: the second posting stage, the
 * cabinet, or the cabinet after a third-party payment.
 */
package uz.avtoelon.postwebview.domain.presenter

import uz.avtoelon.cabinet.domain.model.UserAdvertsTab

interface PostWebViewGoToNativeScreenPresenter {

    fun onPostSecondStageScreenNavigate(currentScreen: String)

    fun onCabinetScreenNavigate(isPackageApplied: Boolean, advertId: Long?, userAdvertsTab: UserAdvertsTab)

    fun onCabinetScreenNavigateFromThirdPaymentService()
}
