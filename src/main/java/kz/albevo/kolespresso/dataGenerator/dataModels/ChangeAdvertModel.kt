package kz.albevo.kolespresso.dataGenerator.dataModels

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The advert as the data generator returns it after a change.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChangeAdvertModel(
    @JsonProperty("id")
    val id: Long? = null,
    @JsonProperty("params")
    val params: Map<String, Any?>? = null
)
