/*
 * Maps the id field of a JSON response to collectionId and skips any unknown fields during Jackson
 * deserialization.
 */
package kz.albevo.mergen.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class MergenResponseModel(
    @JsonProperty(value = "id") val collectionId: String = ""
)
