/*
 * Holds one advert as parsed by Jackson from the list response, with nested price, status label,
 * buttons and analytics. Every field is nullable except soldWithAvtoelon, which
 * UserAdvertsListMapper passes through unchanged while giving the other fields fallbacks.
 */
package uz.avtoelon.cabinet.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON fields beyond these are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ApiUserAdvert(
    @JsonProperty("id") val id: Long?,
    @JsonProperty("storage") val storage: String?,
    @JsonProperty("status") val status: String?,
    @JsonProperty("categoryId") val categoryId: Long?,
    @JsonProperty("title") val title: String?,
    @JsonProperty("price") val price: ApiUserAdvertPrice?,
    @JsonProperty("paidPackageBadge") val paidPackageBadge: String?,
    @JsonProperty("statusLabel") val statusLabel: ApiUserAdvertStatusLabel?,
    @JsonProperty("soldWithAvtoelon") val soldWithAvtoelon: Boolean,
    @JsonProperty("info") val info: List<String>?,
    @JsonProperty("hasPhoto") val hasPhoto: Boolean?,
    @JsonProperty("photoPath") val photoPath: String?,
    @JsonProperty("controlButtons") val controlButtons: List<ApiUserAdvertButton>?,
    @JsonProperty("paymentButtons") val paymentButtons: List<ApiUserAdvertPaymentButton>?,
    @JsonProperty("analytics") val analytics: ApiUserAdvertAnalytics?
)
