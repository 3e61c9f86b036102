package uz.avtoelon.remote

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One default of the remote config, as the defaults file lists it: its key and value.
 */
data class RemoteConfigValue(
    @JsonProperty("key") val key: String,
    @JsonProperty("value") val value: Any,
)
