/*
 * Holds one decoded JSON object with texts and their colours, a map position and zoom, a seller
 * id, buttons decoded as SellerOfficeButtonApiResponse, and an analytics map of strings.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped and absent keys become null; officesIconUrl is read from the key
 * officeListIconUrl.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SellerOfficeApiResponse(
    @JsonProperty("title") val title: String?,
    @JsonProperty("subtitle") val subtitle: String?,
    @JsonProperty("schedule") val schedule: String?,
    @JsonProperty("titleColor") val titleColor: String?,
    @JsonProperty("subtitleColor") val subtitleColor: String?,
    @JsonProperty("scheduleColor") val scheduleColor: String?,
    @JsonProperty("officeListIconUrl") val officesIconUrl: String?,
    @JsonProperty("latitude") val latitude: Double?,
    @JsonProperty("longitude") val longitude: Double?,
    @JsonProperty("zoom") val zoom: Int?,
    @JsonProperty("sellerId") val sellerId: Long?,
    @JsonProperty("buttons") val buttons: List<SellerOfficeButtonApiResponse>?,
    @JsonProperty("analytics") val analytics: Map<String?, String?>?
)
