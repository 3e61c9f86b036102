package uz.avtoelon.util

private const val MIN_PRICE_VALUE_UZS = 999999
private const val MIN_PRICE_VALUE_USD = 99

class CarCategoryPriceRangeValidator : PriceRangeValidator {

    override fun isValid(price: String?, currency: String): Boolean {
        // Null or non-numeric prices are invalid, and the minimum is exclusive, so 999999 UZS or
        // 99 USD fails.
        return price != null && price.toDoubleOrNull()?.isMoreThanMinValue(currency) ?: false
    }

    // Currency id "2" is UZS, "1" is USD; other currencies have no lower limit
    private fun Double.isMoreThanMinValue(currency: String) = when (currency) {
        "2" -> MIN_PRICE_VALUE_UZS < this
        "1" -> MIN_PRICE_VALUE_USD < this
        else -> true
    }
}
