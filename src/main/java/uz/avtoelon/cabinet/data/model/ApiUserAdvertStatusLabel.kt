/*
 * Jackson model of an advert status label; both fields are nullable and unknown JSON fields are
 * ignored.
 */
package uz.avtoelon.cabinet.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ApiUserAdvertStatusLabel(
    @JsonProperty("key") val key: String?,
    @JsonProperty("label") val label: String?
)
