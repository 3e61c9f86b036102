/*
 * Holds one parameter of a recommended advert as four nullable JSON strings; the "icon" key is
 * read into iconUrl.
 */
package uz.avtoelon.recommendations.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiRecommendationAdvertParameterData(
    /**
     * Метка параметра
     */
    @JsonProperty("label")
    val label: String?,

    /**
     * Имя параметра
     */
    @JsonProperty("name")
    val name: String?,

    /**
     * Значение параметра
     */
    @JsonProperty("value")
    val value: String?,

    @JsonProperty("icon")
    val iconUrl: String?,
)
