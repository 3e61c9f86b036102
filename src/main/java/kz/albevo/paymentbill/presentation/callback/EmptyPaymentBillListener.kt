/*
 * Does nothing on every payment bill callback, for use when no listener is needed.
 */
package kz.albevo.paymentbill.presentation.callback

import androidx.fragment.app.FragmentManager

class EmptyPaymentBillListener : PaymentBillListener {
    override fun onPaymentBillOpened(fragmentManager: FragmentManager) {}

    override fun onPause() {}

    override fun onResume() {}
}
