/*
 * Accepts a price string only when it parses as a number strictly above the minimum for its
 * currency code. Null or unparsable prices are rejected.
 */
package uz.torvilio.util

import kotlin.text.toDoubleOrNull

class CarCategoryPriceRangeValidator : PriceRangeValidator {

    override fun isValid(
        price: String?,
        currency: String
    ): Boolean {
        // The == true check turns a null from failed parsing into false.
        return price?.toDoubleOrNull()?.isMoreThanMinValue(currency) == true
    }

    // "1" is USD, "2" is UZS; other currencies have no lower limit
    private fun Double.isMoreThanMinValue(currency: String): Boolean {
        return when (currency) {
            "1" -> this > MIN_PRICE_VALUE_USD
            "2" -> this > MIN_PRICE_VALUE_UZS
            else -> true
        }
    }
}
