package kz.albevo.authentication.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Данные ответа firstStep
 * Подходящий ответ __success__:
 * ```
 *   type        Тип способа отравки сообщения: sms, call
 *   login_type  Тип аккаунта
 *   nb_chars    Сколько цифр во входящем сообщении
 *   retry_after Через сколько секунд можно запросить новый код авторизации
 *   message     Сообщение о том, что нужно подтвердить регистрацию при необходимости восстановления аккаунта
 *   status      'confirmed' - пользователь подтвердил регистрацию
 *   code        Код ошибки
 *   confirmed   Подтверждение регистрации
 *   error       Сообщение об ошибке
 *   error_code  Код ошибки
 * ```
 *
 * */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAuthInfo(
    @JsonProperty("type", required = false)
    val type: String? = null,
    @JsonProperty("login_type")
    val loginType: String?,
    @JsonProperty("nb_chars")
    val nbChars: Int?,
    @JsonProperty("retry_after")
    val retryAfter: Int?,

    @JsonProperty("status")
    val status: String? = null,
    @JsonProperty("message")
    val message: String? = null,
    @JsonProperty("code")
    val code: Int? = null,
    @JsonProperty("confirmed")
    val confirmed: Boolean? = null,
    @JsonProperty("error_code")
    val errorCode: Int? = null,
    @JsonProperty("error")
    val error: String? = null,

    @JsonProperty("details")
    val details: ApiAuthInfoDetails? = null
)
