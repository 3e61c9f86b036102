package kz.albevo.authentication.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Данные ответа от АПИ на запрос аутентификации.
 * */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AuthCredentialApiResponse(
    @JsonProperty("status")
    val status: String? = null,
    @JsonProperty("userId")
    val userId: Long? = null,
    @JsonProperty("token")
    val token: String? = null,
    @JsonProperty("code")
    val errorCode: Int? = null,
    @JsonProperty("message")
    val message: String? = null
)
