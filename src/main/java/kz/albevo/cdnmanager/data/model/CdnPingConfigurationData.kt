/*
 * Jackson model for the CDN ping settings read from JSON. Unknown keys are ignored, and any
 * missing field stays null.
 */
package kz.albevo.cdnmanager.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal class CdnPingConfigurationData(
    @JsonProperty("cdn_ping_count") val pingCount: Int?,
    @JsonProperty("cdn_ping_interval") val pingInterval: Long?,
    @JsonProperty("cdn_random_time_interval") val pingRandomTimeInterval: Long?,
    @JsonProperty("cdn_ping_thread_count") val pingPingThreadCount: Int?
)
