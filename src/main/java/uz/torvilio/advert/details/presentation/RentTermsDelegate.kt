/*
 * Builds displayable rent-term rows for one currency from an advert's list of numeric maps. Each
 * map yields a row only when prepay, period and payment are all present. Prepay and payment are
 * looked up under a currency-suffixed key first, then under a plain key.
 */
package uz.torvilio.advert.details.presentation

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.Utils
import uz.torvilio.AppSettings
import uz.torvilio.advert.details.presentation.model.RentTermsItem
import uz.torvilio.currency.CurrencyResolver
import uz.torvilio.util.AppUtils

private const val RENT_TERMS_PAYMENT_KEY = "payment"
private const val RENT_TERMS_PREPAY_KEY = "prepay"
private const val RENT_TERMS_PERIOD_KEY = "period"
private const val DASH_KEY = "-"

class RentTermsDelegate(
    private val currencyResolver: CurrencyResolver
) {

    fun getAdvertRentTermsItems(advert: Advertisement): List<RentTermsItem> {
        // Non-rent adverts give no rows; otherwise the currency stored in AppSettings selects the
        // keys.
        return if (advert.isRentTerms) {
            getAdvertRentTermsItems(advert.getRentTerms(), AppSettings.getCurrency())
        } else emptyList()
    }

    fun getAdvertRentTermsItems(
        rentTermsValuesList: List<Map<String, Number>>,
        currencyKey: String
    ): List<RentTermsItem> {
        val result = ArrayList<RentTermsItem>()

        for (rentTermsValues in rentTermsValuesList) {
            val prepay = getRentTermsPrepay(rentTermsValues, currencyKey)
            // A present period is converted to Int with 0 as the fallback, so only a missing key
            // yields null.
            val period = rentTermsValues[RENT_TERMS_PERIOD_KEY]?.let { Utils.convertToInt(it, 0) }
            val payment = getRentTermsPayment(rentTermsValues, currencyKey)

            // Incomplete rent terms are skipped
            if (prepay == null || period == null || payment == null) {
                continue
            }

            // Prepay and payment are formatted through Long with 0 as the fallback; the sign comes
            // from currencyResolver rather than from currencyKey.
            result.add(
                RentTermsItem(
                    prepay = AppUtils.getFormattedPrice(
                        Utils.convertToLong(prepay.toString(), 0L)
                    ),
                    period = period.toString(),
                    payment = AppUtils.getFormattedPrice(
                        Utils.convertToLong(payment.toString(), 0L)
                    ),
                    currencySign = currencyResolver.shortCurrentCurrency
                )
            )
        }

        return result
    }

    private fun getRentTermsPrepay(
        rentTermsValues: Map<String, Number>,
        currencyKey: String
    ): Number? {
        // With currencyKey "1" this reads "prepay-1" and falls back to plain "prepay" when that
        // key is absent.
        val prepayKey = "$RENT_TERMS_PREPAY_KEY$DASH_KEY$currencyKey"
        val prepay = rentTermsValues[prepayKey]
        return prepay ?: rentTermsValues[RENT_TERMS_PREPAY_KEY]
    }

    private fun getRentTermsPayment(
        rentTermsValues: Map<String, Number>,
        currencyKey: String
    ): Number? {
        // Same lookup order as prepay: "payment-" plus the key first, then plain "payment".
        val paymentKey = "$RENT_TERMS_PAYMENT_KEY$DASH_KEY$currencyKey"
        val payment = rentTermsValues[paymentKey]
        return payment ?: rentTermsValues[RENT_TERMS_PAYMENT_KEY]
    }
}
