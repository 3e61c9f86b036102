package kz.albevo.sdk.api.thinclient.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Ежемесячные платежи аренды.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAdvertisementV2RentMonthPay constructor(
    /**
     * Первый плотеж в месяц.
     */
    @JsonProperty("payment-1") val payment1: Long?,
    /**
     * Второй плотеж в месяц(если есть).
     */
    @JsonProperty("payment-2") val payment2: Long?
)
