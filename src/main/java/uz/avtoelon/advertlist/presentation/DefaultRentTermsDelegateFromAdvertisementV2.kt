/*
 * Reads the monthly payment for the current AppSettings currency from a single map.
 */
package uz.avtoelon.advertlist.presentation

import uz.avtoelon.AppSettings

private const val RENT_TERMS_PAYMENT_KEY = "payment"
private const val DASH_KEY = "-"

class DefaultRentTermsDelegateFromAdvertisementV2 : RentTermsDelegateFromAdvertisementV2 {
    /**
     * Unlike DefaultRentTermsDelegate, there is no fallback to the plain "payment" key. A map
     * holding only that key gives null.
     */
    override fun getMonthPayment(monthPayment: Map<String, Number>): Number? {
        if (monthPayment.isEmpty()) return null
        return getPayment(monthPayment)
    }

    private fun getPayment(rentTermsValues: Map<String, Number>): Number? {
        return rentTermsValues[getRentTermsValuesKey()]
    }

    private fun getRentTermsValuesKey(): String {
        return "$RENT_TERMS_PAYMENT_KEY$DASH_KEY${AppSettings.getCurrency()}"
    }
}
