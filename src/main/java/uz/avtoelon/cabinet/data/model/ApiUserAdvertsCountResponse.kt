/*
 * Wraps the single result count, which UserAdvertsCountMapper replaces with zero when absent.
 */
package uz.avtoelon.cabinet.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ApiUserAdvertsCountResponse(
    @JsonProperty("result") val result: Int?
)
