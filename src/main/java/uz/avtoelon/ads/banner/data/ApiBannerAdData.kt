/*
 * Jackson maps banner JSON into nullable fields, so a missing key becomes null instead of failing
 * the parse.
 */
package uz.avtoelon.ads.banner.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped rather than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiBannerAdData(
    @JsonProperty("blockId") val blockId: String?,
    @JsonProperty("width") val width: Int?,
    @JsonProperty("height") val height: Int?,
    @JsonProperty("params") val params: Map<String, String>?
)
