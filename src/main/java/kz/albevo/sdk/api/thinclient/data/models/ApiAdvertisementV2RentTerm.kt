package kz.albevo.sdk.api.thinclient.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Условия аренды.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAdvertisementV2RentTerm constructor(
    /**
     * Первый условия: Предоплата.
     */
    @JsonProperty("prepay-1") val prepay1: String?,
    /**
     * Первый условия: Срок и платеж
     */
    @JsonProperty("periodAndPayment-1") val periodAndPayment1: String?,

    /**
     * Второй условия: Предоплата.
     */
    @JsonProperty("prepay-2") val prepay2: String?,
    /**
     * Второй условия: Срок и платеж
     */
    @JsonProperty("periodAndPayment-2") val periodAndPayment2: String?
)
