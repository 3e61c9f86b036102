/*
 * Contract for checking whether a price string is acceptable for a currency id.
 */
package uz.avtoelon.util

interface PriceRangeValidator {
    fun isValid(price: String?, currency: String): Boolean
}
