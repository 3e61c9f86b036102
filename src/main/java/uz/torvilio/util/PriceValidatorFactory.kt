/*
 * Maps a category id to a price validator. Only category 2 has one, and every other id gets null.
 */
package uz.torvilio.util

class PriceValidatorFactory {

    fun getPriceValidator(categoryId: Long): PriceRangeValidator? {
        return when (categoryId) {
            2L -> CarCategoryPriceRangeValidator()
            else -> null
        }
    }
}
