/*
 * Jackson-bound native ad record; both fields may be null and unknown JSON keys are ignored.
 */
package uz.avtoelon.ads.nativead.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNativeAdData(
    @JsonProperty("blockId") val blockId: String?,
    @JsonProperty("params") val params: Map<String, String>?
)
