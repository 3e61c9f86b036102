package uz.avtoelon.cabinet.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A control button of a user advert; payment buttons extend it with their service and price.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class ApiUserAdvertButton(
    @JsonProperty("key") open val key: String?,
    @JsonProperty("label") open val label: String?
)
