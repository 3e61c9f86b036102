/*
 * Describes one button decoded by Jackson from a JSON object: its action, title, colours, icon,
 * deeplink and text to copy.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored and absent keys become null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SellerOfficeButtonApiResponse(
    @JsonProperty("action") val action: String?,
    @JsonProperty("title") val title: String?,
    @JsonProperty("titleColor") val titleColor: String?,
    @JsonProperty("backgroundColor") val backgroundColor: String?,
    @JsonProperty("deeplink") val deeplink: String?,
    @JsonProperty("iconUrl") val iconUrl: String?,
    @JsonProperty("textToCopy") val textToCopy: String?
)
