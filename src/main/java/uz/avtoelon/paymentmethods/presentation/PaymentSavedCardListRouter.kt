/*
 * Builds the Intent that opens PaymentSavedCardListActivity; the caller has to start it.
 */
package uz.avtoelon.paymentmethods.presentation

import android.content.Context
import android.content.Intent

class PaymentSavedCardListRouter {

    fun createIntent(context: Context): Intent {
        return Intent(context, PaymentSavedCardListActivity::class.java)
    }
}
