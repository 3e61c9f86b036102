/*
 * Maps a payment method code to the drawable for it. toString returns the raw code, so the code is
 * what appears when the object is printed.
 */
package kz.albevo.kolespresso.testScreens.payments.data

import kz.albevo.payments.R

class PaymentDataIcons(val paymentMethod: String) {
    override fun toString() = paymentMethod

    /**
     * Any unlisted code falls back to the same drawable as "card". The codes "in-app" and
     * "in-app-methods" also share one drawable, so the icon alone cannot tell those codes apart.
     */
    fun getIconRes(): Int = when (paymentMethod) {
        "mastercard" -> R.drawable.ic_master_card_payment_method
        "qiwi-wallet" -> R.drawable.ic_qiwi_payment_method
        "beeline" -> R.drawable.ic_beeline_payment_method
        "beeline-card" -> R.drawable.ic_beeline_card_payment_method
        "in-app" -> R.drawable.ic_google_play_payment_method
        "kaspibank" -> R.drawable.ic_kaspi_payment_method
        "card" -> R.drawable.ic_visa_master_card_payment_method
        "offices" -> R.drawable.ic_geo
        "activ" -> R.drawable.ic_activ_payment_method
        "visa" -> R.drawable.ic_visa_payment_method
        "ibank" -> R.drawable.ic_web_transfer
        "in-app-methods" -> R.drawable.ic_google_play_payment_method
        "balance" -> R.drawable.ic_balance_payment_method
        "terminal" -> R.drawable.ic_terminal_payment_method
        else -> R.drawable.ic_visa_master_card_payment_method
    }
}
