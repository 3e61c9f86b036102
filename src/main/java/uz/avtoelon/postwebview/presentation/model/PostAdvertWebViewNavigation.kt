/*
 * Sealed set of navigation commands for the post-advert web view screen, each subtype carrying
 * only the data its destination needs; commands with no payload are singleton objects.
 */
package uz.avtoelon.postwebview.presentation.model

import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.paymentmethods.presentation.model.ThirdPartyAppLinkViewData
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress

sealed class PostAdvertWebViewNavigation {

    /**
     * userAdvertsTab defaults to Active, so callers pass it only for another tab; advertId may be
     * null.
     */
    data class GoCabinetFromPost(
        val advertId: Long?,
        val userAdvertsTab: UserAdvertsTab = UserAdvertsTab.Active,
        val isPackageApplied: Boolean
    ) : PostAdvertWebViewNavigation()

    data class GoForwardNativePost(val screenData: PostScreenData, val postScreenProgress: PostScreenProgress) : PostAdvertWebViewNavigation()

    /**
     * Both package-apply commands carry the same payment details plus one extra string: this one a
     * post source, the next one a package title.
     */
    data class OpenPackageApplyPaymentScreenOnNotEnoughMoney(
        val paymentDetailsViewData: PaymentDetailsViewData,
        val postSource: String
    ) : PostAdvertWebViewNavigation()

    data class OpenPackageApplyConfirmationScreenOnEnoughMoney(
        val paymentDetailsViewData: PaymentDetailsViewData,
        val packageTitle: String
    ) : PostAdvertWebViewNavigation()

    data class GoCabinetFromThirdPaymentService(val thirdPartyAppLinkViewData: ThirdPartyAppLinkViewData) : PostAdvertWebViewNavigation()

    /**
     * The settings and system permission requests have the same Int request code field and differ
     * only by type.
     */
    data class RequestWriteExternalStorageSettingsPermission(val requestCode: Int) : PostAdvertWebViewNavigation()

    data class RequestWriteExternalStorageSystemPermission(val requestCode: Int) : PostAdvertWebViewNavigation()

    object HideGallery : PostAdvertWebViewNavigation()

    object PostWebViewClose : PostAdvertWebViewNavigation()

    object Gallery : PostAdvertWebViewNavigation()
}
