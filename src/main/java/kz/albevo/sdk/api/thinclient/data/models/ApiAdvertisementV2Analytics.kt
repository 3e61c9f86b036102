package kz.albevo.sdk.api.thinclient.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Объект содержит информацию для аналитики.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAdvertisementV2Analytics constructor(
    /**
     * Раздел объявления.
     */
    @JsonProperty("section") val section: String?,

    /**
     * Категория объявления.
     */
    @JsonProperty("category") val category: String?,

    /**
     * Название города объявления.
     */
    @JsonProperty("city") val city: String?,

    /**
     * Название района города объявления.
     */
    @JsonProperty("region") val region: String?,

    /**
     * Название производителя объявления.
     */
    @JsonProperty("mark") val mark: String?,

    /**
     * Название модели объявления.
     */
    @JsonProperty("model") val model: String?
)
