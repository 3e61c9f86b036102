package kz.albevo.sdk.api.thinclient.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Ответ со списком объявлений.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAdvertisementV2Response constructor(

    /**
     * Лимит записей.
     */
    @JsonProperty("limit") val limit: Int?,

    /**
     * Сдвиг.
     */
    @JsonProperty("offset") val offset: Int?,

    /**
     * Общее количество объявлений.
     */
    @JsonProperty("nbTotal") val nbTotal: Int?,

    /**
     * Список объявлений
     */
    @JsonProperty("adverts") val adverts: List<ApiAdvertisementV2>?
)
