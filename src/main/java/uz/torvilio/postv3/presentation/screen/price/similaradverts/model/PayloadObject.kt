/*
 * Jackson model of a price and a currency, both kept as unparsed strings, with unknown JSON keys
 * ignored.
 */
package uz.torvilio.postv3.presentation.screen.price.similaradverts.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PayloadObject(
    @JsonProperty("price")
    val price: String,

    @JsonProperty("currency")
    val currency: String,
)
