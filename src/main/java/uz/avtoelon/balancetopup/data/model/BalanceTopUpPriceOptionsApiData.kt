/*
 * JSON shape of the preset amounts response. Unknown fields are ignored and the list may be
 * absent.
 */
package uz.avtoelon.balancetopup.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BalanceTopUpPriceOptionsApiData(

    @JsonProperty("data")
    val priceOptions: List<Int>?
)
