/*
 * Chooses a price validator by category id. Category 2 gets the car validator, and every other id
 * gets null.
 */
package uz.avtoelon.util

private const val CAR_CATEGORY_ID = 2L

class PriceValidatorFactory {

    fun getPriceValidator(categoryId: Long): PriceRangeValidator? {
        return when(categoryId) {
            CAR_CATEGORY_ID -> CarCategoryPriceRangeValidator()
            else -> null
        }
    }
}
