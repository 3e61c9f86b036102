/*
 * Carries a title, subtitle and icon URL read from snake_case JSON keys, each nullable, with any
 * other keys ignored.
 */
package kz.albevo.sdk.api.models.search

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiTitleBlock(
    @JsonProperty("title") val title: String?,
    @JsonProperty("sub_title") val subTitle: String?,
    @JsonProperty("icon_url") val iconUrl: String?
)
