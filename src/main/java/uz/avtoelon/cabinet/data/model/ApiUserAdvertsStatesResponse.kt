/*
 * Pairs the active and inactive advert state objects from one JSON reply; either may be null.
 */
package uz.avtoelon.cabinet.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra keys in the reply are ignored rather than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ApiUserAdvertsStatesResponse(
    @JsonProperty("active") val active: ApiUserAdvertsActiveState?,
    @JsonProperty("inactive") val inactive: ApiUserAdvertsInactiveState?,
)
