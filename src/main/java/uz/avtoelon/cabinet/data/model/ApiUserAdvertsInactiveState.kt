/*
 * Holds the label and count for inactive adverts, which UserAdvertsStatesMapper fills in when
 * null.
 */
package uz.avtoelon.cabinet.data.model

import com.fasterxml.jackson.annotation.JsonProperty

class ApiUserAdvertsInactiveState(
    @JsonProperty("label") val label: String?,
    @JsonProperty("count") val count: Int?
)
