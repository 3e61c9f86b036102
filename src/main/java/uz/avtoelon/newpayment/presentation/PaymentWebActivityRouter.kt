/*
 * Builds the Intent that opens PaymentWebActivity, packing every value the activity reads into
 * extras under these keys.
 */
package uz.avtoelon.newpayment.presentation

import android.content.Context
import android.content.Intent
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.newpayment.presentation.model.ChosenPaymentMethodDetails
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodSource

/**
 * PaymentWebActivity reads these keys as string literals, so renaming a value here means renaming
 * it there too.
 */
const val WEB_ACTIVITY_CHOSEN_PAYMENT_METHOD_DETAILS_KEY = "web_activity_chosen_payment_method_details"
const val WEB_ACTIVITY_TOOLBAR_LABEL_KEY = "toolbar_label"
const val WEB_ACTIVITY_URL_TO_LOAD_KEY = "url_to_load"

const val POST_ADVERT_SOURCE_KEY = "source"

const val MOTIVATION_SOURCE_KEY = "motivation_source"

const val IS_CABINET_LIMIT_PAY_WEB_ACTIVITY_KEY = "is_cabinet_limit_pay_web_activity"

class PaymentWebActivityRouter {

    fun createIntent(
        context: Context,
        toolbarLabel: String,
        urlToLoad: String,
        chosenPaymentMethodDetails: ChosenPaymentMethodDetails,
        paymentMethodSource: PaymentMethodSource,
        isCabinetLimitPay: Boolean,
        motivationSource: MotivationSource? = null,
        postSource: String? = null,
    ): Intent {
        // Seven values go in as extras. motivationSource and postSource may be null, and the
        // activity then uses MotivationSource.NoSource and a null post source.
        return Intent(context, PaymentWebActivity::class.java).apply {
            putExtra(WEB_ACTIVITY_TOOLBAR_LABEL_KEY, toolbarLabel)
            putExtra(WEB_ACTIVITY_URL_TO_LOAD_KEY, urlToLoad)
            putExtra(WEB_ACTIVITY_CHOSEN_PAYMENT_METHOD_DETAILS_KEY, chosenPaymentMethodDetails)
            putExtra(IS_CABINET_LIMIT_PAY_WEB_ACTIVITY_KEY, isCabinetLimitPay)
            putExtra(MOTIVATION_SOURCE_KEY, motivationSource)
            putExtra(POST_ADVERT_SOURCE_KEY, postSource)
            // This key is written inline; the activity reads it back as a serializable and uses
            // Default when it is absent.
            putExtra("payment_method_source", paymentMethodSource)
        }
    }
}
