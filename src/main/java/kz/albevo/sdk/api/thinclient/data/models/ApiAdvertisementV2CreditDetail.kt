package kz.albevo.sdk.api.thinclient.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Объект содержащий информацию о процентной ставке .
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAdvertisementV2CreditDetail constructor(
    @JsonProperty("title") val title: String?,
    @JsonProperty("value") val value: String?
)
