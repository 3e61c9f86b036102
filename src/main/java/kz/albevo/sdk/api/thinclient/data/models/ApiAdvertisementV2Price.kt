package kz.albevo.sdk.api.thinclient.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Обхект содержащий ценовую информацию.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAdvertisementV2Price constructor(
    /**
     * Первая цена.
     */
    @JsonProperty("price-1") val price1: Long?,
    /**
     * Вторая цена, если есть.
     */
    @JsonProperty("price-2") val price2: Long?
)
