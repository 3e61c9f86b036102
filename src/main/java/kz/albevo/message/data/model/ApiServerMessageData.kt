/*
 * Maps one server message read from JSON, including its display items, analytics pairs and style,
 * and inherits from ApiError.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.message.data.api.ApiError
import kz.albevo.message.domain.model.message.ApiServerMessageStyle

/**
 * Unknown JSON keys are skipped, and every property is nullable, so any field may be null after
 * reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiServerMessageData(
    @JsonProperty("id")
    val id: Long?,
    @JsonProperty("local_id")
    val localId: String?,
    @JsonProperty("type")
    val type: String?,
    @JsonProperty("text")
    val text: String?,
    @JsonProperty("created_at")
    val createdAt: String?,
    @JsonProperty("read_at")
    val readAt: String?,
    @JsonProperty("is_system_message")
    val isSystemMessage: Boolean?,
    @JsonProperty("is_other")
    val isOther: Boolean?,
    @JsonProperty("items")
    val items: List<ApiMessageComponent>?,
    @JsonProperty("analytics")
    val analytics: Map<String, String>?,
    @JsonProperty("message_style")
    val messageStyle: ApiServerMessageStyle?,
    @JsonProperty("is_interactive")
    val isInteractive: Boolean?
): ApiError()
