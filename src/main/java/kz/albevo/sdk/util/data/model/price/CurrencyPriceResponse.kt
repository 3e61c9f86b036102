/*
 * Jackson-mapped price holding an amount and a currency string; unknown JSON fields are ignored
 * when parsing.
 */
package kz.albevo.sdk.util.data.model.price

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CurrencyPriceResponse(
    @param:JsonProperty("value") override val value: Long,
    @JsonProperty("currency") val currency: String
) : PriceResponse(value)
