/*
 * Checks a price string, which may be null, against the limits for a currency code.
 */
package uz.torvilio.util

interface PriceRangeValidator {
    fun isValid(price: String?, currency: String): Boolean
}
