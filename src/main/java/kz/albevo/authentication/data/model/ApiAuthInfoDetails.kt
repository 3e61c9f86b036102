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
 * ```
 *
 * */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAuthInfoDetails(
    @JsonProperty("retry_after")
    val retryAfter: Int = 60,
    // количество цифр в коде подтверждения
    @JsonProperty("nb_chars")
    val nbChars: Int = 4,
    @JsonProperty("type")
    val type: String?,
    @JsonProperty("login_type")
    val loginType: String?
)
