package kz.albevo.authentication.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Данные, приходящие в ответе от АПИ при успешном завершении аутентификации. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiCredential(
    @JsonProperty("status")
    val status: String,
    @JsonProperty("userId")
    val userId: Long,
    @JsonProperty("token")
    val token: String
)
