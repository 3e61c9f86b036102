/*
 * Domain model of an advert price in USD and UZS, with the posting currency code.
 */
package uz.avtoelon.cabinet.domain.model

private const val ZERO_PRICE_VALUE: Long = 0L

/**
 * Domain модель цены объявления.
 */
class UserAdvertPriceData(
    val usd: Long,
    val uzs: Long,
    val postCurrency: Int
) {

    /**
     * True only when usd, uzs and postCurrency are all non-zero; e.g. usd 5000, uzs 0 gives false.
     */
    fun hasPrice(): Boolean {
        return usd != ZERO_PRICE_VALUE &&
            uzs != ZERO_PRICE_VALUE &&
            postCurrency != 0
    }

}
