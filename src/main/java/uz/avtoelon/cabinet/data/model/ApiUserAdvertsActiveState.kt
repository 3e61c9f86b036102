/*
 * Holds the label and count for active adverts; unknown JSON fields are ignored, and the states
 * mapper fills in nulls.
 */
package uz.avtoelon.cabinet.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ApiUserAdvertsActiveState(
    @JsonProperty("label") val label: String?,
    @JsonProperty("count") val count: Int?
)
