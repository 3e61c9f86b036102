package kz.albevo.sdk.util.domain.model.price

import java.io.Serializable

/**
 * Two currency prices - original price and price in the chosen currency
 */
data class MultiCurrencyPrice(val originalPrice: CurrencyPrice, val chosenCurrencyPrice: CurrencyPrice) : Price(originalPrice.value), Serializable {

    /**
     * @return is original currency and chosen currency equivalent
     */
    val isSameCurrency = originalPrice.currency == chosenCurrencyPrice.currency

}
