/*
 * Finds the lowest payment across a list of rent-term maps. For each map it uses the
 * currency-specific payment key, or the plain "payment" key when that is missing.
 */
package uz.avtoelon.advertlist.presentation

import kz.albevo.sdk.util.Utils
import uz.avtoelon.AppSettings

private const val RENT_TERMS_PAYMENT_KEY = "payment"
private const val DASH_KEY = "-"
private const val FIRST_RENT_TERMS = 0

class DefaultRentTermsDelegate : RentTermsDelegate {
    /**
     * The first entry's payment seeds the fold, and that entry is visited again, which leaves the
     * minimum unchanged. For example, payments 300 and 200 give seed 300, then 300, then 200, so
     * the result is 200. If any entry has neither key, the non-local return makes the whole result
     * null.
     */
    override fun getMinPayment(rentTermsList: List<Map<String, Number>>): Number? {
        if (rentTermsList.isEmpty()) return null
        val firstPayment = getFirstPayment(rentTermsList) ?: return null
        val payment = Utils.convertToLong(firstPayment, 0L)
        return rentTermsList.fold(payment) { minPayment, rentTermsValues ->
            val newPayment = getPayment(rentTermsValues)
                ?: return@getMinPayment null
            val newPaymentValue = Utils.convertToLong(newPayment, 0L)
            if (newPaymentValue < minPayment) newPaymentValue else minPayment
        }
    }

    private fun getPayment(rentTermsValues: Map<String, Number>): Number? {
        return rentTermsValues[getRentTermsValuesKey()] ?: rentTermsValues[RENT_TERMS_PAYMENT_KEY]
    }

    private fun getFirstPayment(rentTermsList: List<Map<String, Number>>): Number? {
        return getPayment(rentTermsList[FIRST_RENT_TERMS])
    }

    private fun getRentTermsValuesKey(): String {
        // Builds the key by joining "payment", a dash and the current AppSettings currency, so the
        // result depends on the setting at call time.
        return "$RENT_TERMS_PAYMENT_KEY$DASH_KEY${AppSettings.getCurrency()}"
    }
}
