/*
 * Jackson model of a push-creation reply that ignores unknown JSON fields.
 */
package kz.albevo.pushsubscriber.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CreatePushResponse(
    @JsonProperty("status")
    val status: String?
) {
    /**
     * Exact, case-sensitive check; a null status gives false.
     */
    val isSuccess: Boolean
        get() = (status == "ok")
}
