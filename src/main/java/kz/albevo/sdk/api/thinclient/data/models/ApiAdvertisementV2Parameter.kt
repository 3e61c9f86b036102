package kz.albevo.sdk.api.thinclient.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Объект содержит основные параметры объявления.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAdvertisementV2Parameter constructor(
    /**
     * Название параметра. По пример год выпуска.
     */
    @JsonProperty("label") val label: String?,

    /**
     * Значение параметра. По пример 2021 г.
     */
    @JsonProperty("value") val value: String?
)
