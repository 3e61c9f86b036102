package kz.albevo.sdk.api.thinclient.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Обхект содержащий фотографию объявления.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAdvertisementV2Photo constructor(
    /**
     * Статус модерации фотографии.
     */
    @JsonProperty("isModerated") val isModerated: Boolean?,

    /**
     * Путь к фотографии.
     */
    @JsonProperty("path") val path: String?,

    /**
     * Ширина фотографии.
     */
    @JsonProperty("width") val width: Long?,

    /**
     * Высота фотографии.
     */
    @JsonProperty("height") val height: Long?
)
