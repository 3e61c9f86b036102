/*
 * Holds an optional app link, order id and package next to a required payment method; @Parcelize
 * generates the Parcelable code, so the object can travel in a Bundle.
 */
package uz.avtoelon.paymentmethods.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import uz.avtoelon.paymentmethods.domain.models.PaymentMethod

@Parcelize
data class ThirdPartyAppLinkViewData(
    val link: String? = null,
    val orderId: String? = null,
    val thirdPartyAppPackage: String? = null,
    val paymentMethod: PaymentMethod
): Parcelable
