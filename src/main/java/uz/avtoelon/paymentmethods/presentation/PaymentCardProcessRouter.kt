/*
 * Builds the intent that opens PaymentCardProcessActivity. The card process data, the chosen
 * method details, the payment source and the cabinet flag are packed as extras, along with the
 * optional motivation and post source.
 */
package uz.avtoelon.paymentmethods.presentation

import android.content.Context
import android.content.Intent
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.newpayment.presentation.model.ChosenPaymentMethodDetails
import uz.avtoelon.paymentmethods.presentation.model.PaymentCardProcessData
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodSource

internal class PaymentCardProcessRouter {

    fun createIntent(
        context: Context,
        paymentCardProcessData: PaymentCardProcessData,
        chosenPaymentMethodDetails: ChosenPaymentMethodDetails,
        paymentMethodSource: PaymentMethodSource,
        isCabinetLimitPay: Boolean,
        motivationSource: MotivationSource? = null,
        postSource: String? = null,
    ): Intent {
        return Intent(context, PaymentCardProcessActivity::class.java).apply {
            putExtra(PAYMENT_CARD_PROCESS_DATA, paymentCardProcessData)
            putExtra("web_activity_chosen_payment_method_details", chosenPaymentMethodDetails)
            putExtra("is_cabinet_limit_pay_web_activity", isCabinetLimitPay)
            putExtra("motivation_source", motivationSource)
            // motivationSource and postSource default to null, so these extras are written even
            // when no value was passed.
            putExtra("source", postSource)
            putExtra("payment_method_source", paymentMethodSource)
        }
    }
}

@JvmField
public val PAYMENT_CARD_PROCESS_DATA: String = "payment_card_process_data"
