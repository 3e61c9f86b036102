/*
 * Models the navigation actions the presentation layer can request: three stateless objects for
 * finishing or going back, and data classes carrying each destination's inputs, such as a payment
 * method, an arguments bundle or a deep-link intent.
 */
package uz.avtoelon.paymentmethods.presentation.model

import android.content.Intent
import android.os.Bundle
import uz.avtoelon.paymentmethods.domain.models.PaymentMethod

/**
 * Because Screen is sealed, a when over it can cover every subtype without an else branch.
 */
sealed class Screen {
    object Finish: Screen()
    object OnBackPressOnActivity: Screen()
    object ParentFragmentManagerPopBackStack: Screen()

    data class PaymentWebScreen(
        val paymentMethod: PaymentMethod
    ): Screen()

    data class InAppPaymentScreen(
        val arguments: Bundle
    ): Screen()

    data class StartNativeApp(
        val deepLinkIntent: Intent,
        val thirdPartyAppSource: PaymentThirdPartyAppSource,
        val thirdPartyAppLinkViewData: ThirdPartyAppLinkViewData,
    ): Screen()

    data class ResolveNativeApp(
        val linkRequestModel: LinkRequestModel
    ): Screen()

    data class SavedCardPaymentProcessScreen(val paymentCardProcessData: PaymentCardProcessData): Screen()
}
