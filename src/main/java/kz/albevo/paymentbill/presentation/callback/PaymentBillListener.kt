package kz.albevo.paymentbill.presentation.callback

import androidx.fragment.app.FragmentManager

/**
 * Payment bill listener
 */
interface PaymentBillListener {

    /**
     * Called when payment bill fragment was opened
     *
     * @param fragmentManager fragment manager
     */
    fun onPaymentBillOpened(fragmentManager: FragmentManager)

    /**
     * Called when payment bill fragment was paused
     */
    fun onPause()

    /**
     * Called when payment bill fragment was resumed
     */
    fun onResume()
}
