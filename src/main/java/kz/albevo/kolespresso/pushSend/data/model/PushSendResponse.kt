/*
 * Reply of push/send. Only status is mapped, and Jackson ignores any other fields.
 */
package kz.albevo.kolespresso.pushSend.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PushSendResponse(
    @JsonProperty("status")
    val status: String?
)
