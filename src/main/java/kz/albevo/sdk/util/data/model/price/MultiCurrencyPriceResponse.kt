/*
 * Jackson model pairing an original price with a chosen-currency price; its base PriceResponse
 * value comes from originalPrice, not the chosen one.
 */
package kz.albevo.sdk.util.data.model.price

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class MultiCurrencyPriceResponse(
    @param:JsonProperty("originalPrice") val originalPrice: CurrencyPriceResponse,
    @param:JsonProperty("chosenCurrencyPrice") val chosenCurrencyPrice: CurrencyPriceResponse
) : PriceResponse(originalPrice.value)
