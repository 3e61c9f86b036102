/*
 * Jackson binding for one rating item in a message component; unknown JSON keys are skipped, and
 * the JSON key img fills image.
 */
package kz.albevo.message.data.model.rating

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * action and style are nested JSON objects, each bound through its own annotated type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ApiMessageComponentModelRatingItemData(
    @JsonProperty("img")
    val image: String?,
    @JsonProperty("text")
    val text: String?,
    @JsonProperty("name")
    val name: String?,
    @JsonProperty("value")
    val value: Int?,
    @JsonProperty("isSet")
    val isSet: Boolean?,
    @JsonProperty("eventName")
    val eventName: String?,

    @JsonProperty("action")
    val action: ApiMessageComponentRatingItemActionData?,
    @JsonProperty("style")
    val style: ApiMessageComponentRatingItemStyleData?
)
