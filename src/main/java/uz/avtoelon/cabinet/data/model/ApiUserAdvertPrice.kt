/*
 * Binds the JSON names price-1, price-2 and currency to usd, uzs and postCurrency; the list mapper
 * turns each null into zero.
 */
package uz.avtoelon.cabinet.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ApiUserAdvertPrice(
    @JsonProperty("price-1") val usd: Long?,
    @JsonProperty("price-2") val uzs: Long?,
    @JsonProperty("currency") val postCurrency: Int?
)
