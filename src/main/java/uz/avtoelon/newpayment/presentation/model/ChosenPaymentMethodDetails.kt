/*
 * Parcelable record of the payment method a user picked; the card type is optional and null unless
 * given.
 */
package uz.avtoelon.newpayment.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

@Parcelize
data class ChosenPaymentMethodDetails(
    val paymentDetails: PaymentDetailsViewData,
    val paymentMethod: String,
    val paymentSource: String,
    val paymentCardType: String? = null
) : Parcelable
