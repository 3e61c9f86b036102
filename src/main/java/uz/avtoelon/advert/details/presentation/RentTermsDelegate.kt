/*
 * Builds RentTermsItem rows describing an advert's rent terms in the current app currency. The
 * public entry point picks a source: AdvertisementV2 data when present, otherwise the legacy list
 * of value maps when isRentTerms is set, otherwise nothing. The legacy path looks up
 * currency-specific keys such as "prepay-2" before plain ones, converts and formats amounts, and
 * drops incomplete terms. The V2 path copies ready-made strings from the first or second field set
 * depending on the currency key. Every item carries the resolver's short current-currency label.
 */
package uz.avtoelon.advert.details.presentation

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2RentTerm
import kz.albevo.sdk.util.Utils
import uz.avtoelon.AppSettings
import uz.avtoelon.advert.details.presentation.model.RentTermsItem
import uz.avtoelon.currency.CurrencyResolver
import uz.avtoelon.util.AppUtils

class RentTermsDelegate(private val currencyResolver: CurrencyResolver) {

    fun getAdvertRentTermsItems(advert: Advertisement): List<RentTermsItem> {
        return when {
            // V2 data wins whenever present, so an advert with V2 data whose rent flag is not true
            // returns no items even if isRentTerms is set.
            advert.hasAdvertisementV2() -> getAdvertRentTermsItemsFromAdvertisementV2(advert, AppSettings.currency)
            advert.isRentTerms -> getAdvertRentTermsItems(advert.rentTerms, AppSettings.currency)
            else -> emptyList()
        }
    }

    fun getAdvertRentTermsItems(rentTermsValuesList: List<Map<String, Number>>, currencyKey: String): List<RentTermsItem> {
        val rentTermsItems = mutableListOf<RentTermsItem>()
        rentTermsValuesList.forEach { rentTermsValues ->
            val prepay = getRentTermsPrepay(rentTermsValues, currencyKey)
            // A missing period key gives null, which makes the term drop out below.
            val period = rentTermsValues[RENT_TERMS_PERIOD_KEY]?.let { Utils.convertToInt(it, 0) }
            val payment = getRentTermsPayment(rentTermsValues, currencyKey)

            // A term without a period, or with neither a currency-specific nor a plain prepay or
            // payment value, is dropped rather than shown partially.
            if (prepay != null && period != null && payment != null) {
                // Amounts go through toString and convertToLong with a 0L fallback before AppUtils
                // formats them.
                val rentTermsItem = RentTermsItem(
                    prepay = AppUtils.getFormattedPrice(Utils.convertToLong(prepay.toString(), 0L)),
                    period = period.toString(),
                    payment = AppUtils.getFormattedPrice(Utils.convertToLong(payment.toString(), 0L)),
                    currentCurrency = currencyResolver.getShortCurrentCurrency()
                )
                rentTermsItems.add(rentTermsItem)
            }
        }
        return rentTermsItems
    }

    private fun getRentTermsPrepay(rentTermsValues: Map<String, Number>, currency: String): Number? {
        // Example: with currency "2" and values prepay=100, prepay-2=50 the result is 50; without
        // prepay-2 it is 100; with neither it is null.
        return rentTermsValues["$RENT_TERMS_PREPAY_KEY$DASH_KEY$currency"] ?: rentTermsValues[RENT_TERMS_PREPAY_KEY]
    }

    private fun getRentTermsPayment(rentTermsValues: Map<String, Number>, currency: String): Number? {
        return rentTermsValues["$RENT_TERMS_PAYMENT_KEY$DASH_KEY$currency"] ?: rentTermsValues[RENT_TERMS_PAYMENT_KEY]
    }

    private fun getAdvertRentTermsItemsFromAdvertisementV2(
        advert: Advertisement,
        currency: String
    ): List<RentTermsItem> {
        // A null V2 object or a false rent flag both yield no items.
        if (advert.advertisementV2?.rent != true) {
            return emptyList()
        }

        val listOfRentTerms = advert.rentTermsFromAdvertisementV2
        val rentTermsItems = ArrayList<RentTermsItem>(listOfRentTerms.size)
        // The period field takes the combined periodAndPayment string, so payment is left empty
        // rather than repeated.
        listOfRentTerms.forEach { rentTerms ->
            rentTermsItems.add(
                RentTermsItem(
                    prepay = getPrepayRentTermFromAdvertisementV2(rentTerms, currency),
                    period = getPeriodRentTermFromAdvertisementV2(rentTerms, currency),
                    payment = EMPTY_STRING,
                    currentCurrency = currencyResolver.getShortCurrentCurrency()
                )
            )
        }
        return rentTermsItems
    }

    private fun getPrepayRentTermFromAdvertisementV2(rentTerm: AdvertisementV2RentTerm, currencyKey: String): String {
        // Any key other than "1", including unknown ones, falls to the second field set.
        return when (currencyKey) {
            "1" -> rentTerm.prepay1
            else -> rentTerm.prepay2
        }
    }

    private fun getPeriodRentTermFromAdvertisementV2(rentTerm: AdvertisementV2RentTerm, currencyKey: String): String {
        return when (currencyKey) {
            "1" -> rentTerm.periodAndPayment1
            else -> rentTerm.periodAndPayment2
        }
    }
}

private const val RENT_TERMS_PREPAY_KEY = "prepay"
private const val DASH_KEY = "-"
private const val RENT_TERMS_PERIOD_KEY = "period"
private const val RENT_TERMS_PAYMENT_KEY = "payment"
private const val EMPTY_STRING = ""
