/*
 * Finds the lowest rent payment across a list of rent-term maps. Each map is read by its
 * currency-specific payment key first and falls back to the plain payment key. getMinPayment seeds
 * the minimum from the first entry and then scans every entry.
 */
package uz.torvilio.advertlist.presentation

import kz.albevo.sdk.util.Utils
import uz.torvilio.AppSettings

private const val RENT_TERMS_PAYMENT_KEY = "payment"
private const val DASH_KEY = "-"
private const val FIRST_RENT_TERMS = 0

class DefaultRentTermsDelegate : RentTermsDelegate {

    override fun getMinPayment(rentTermsList: List<Map<String, Number>>): Number? {
        // An empty list gives null, and if any entry, the first included, has neither key, the
        // whole result is null.
        return if (rentTermsList.isEmpty()) null else {
            getFirstPayment(rentTermsList)?.let { firstRentTermsPayment ->
                var minPayment = Utils.convertToLong(firstRentTermsPayment, 0L)
                rentTermsList.forEach { rentTermsValues ->
                    getPayment(rentTermsValues)?.let { rentTermsPayment ->
                        val value = Utils.convertToLong(rentTermsPayment, 0L)
                        if (value < minPayment) {
                            minPayment = value
                        }
                    } ?: run { return null }
                }
                minPayment
            }
        }
    }

    /**
     * The currency key wins even when the plain payment key is also present.
     */
    private fun getPayment(rentTermsValues: Map<String, Number>): Number? {
        val currencyPaymentKey = getRentTermsValuesKey()
        val currencyPayment = rentTermsValues[currencyPaymentKey]
        return if (currencyPayment == null) rentTermsValues[RENT_TERMS_PAYMENT_KEY] else currencyPayment
    }

    private fun getFirstPayment(rentTermsList: List<Map<String, Number>>) =
        getPayment(rentTermsList[FIRST_RENT_TERMS])

    /**
     * The key is built from AppSettings.currency at call time, so for a currency X it is
     * "payment-X".
     */
    private fun getRentTermsValuesKey() = RENT_TERMS_PAYMENT_KEY + DASH_KEY + AppSettings.currency
}
