package kz.albevo.cdnmanager.domain.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are ignored, and absent keys keep the defaults 3, 5, 5 and 3.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class CdnPingConfiguration(
    @JsonProperty("cdn_ping_count") var pingCount: Int = 3,
    @JsonProperty("cdn_ping_interval") var pingInterval: Long = 5,
    @JsonProperty("cdn_random_time_interval") var pingRandomTimeInterval: Long = 5,
    @JsonProperty("cdn_ping_thread_count") var pingThreadCount: Int = 3
)
