package kz.albevo.authentication.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Данные ошибки сервера в ответе от АПИ
 * */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiServerError(
    @JsonProperty("error_code")
    val errorCode: Int,
    @JsonProperty("error")
    val error: String
)
