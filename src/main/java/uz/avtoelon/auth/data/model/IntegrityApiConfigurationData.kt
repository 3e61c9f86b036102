/*
 * Holds four boolean flags read from JSON configuration: unknown keys are ignored and any missing
 * key falls back to false.
 */
package uz.avtoelon.auth.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class IntegrityApiConfigurationData(
    @param:JsonProperty("is_integrity_api_without_source_enabled")
    val isWithoutSourceIntegrityEnabled: Boolean = DEFAULT_INTEGRITY_VALUE,
    @param:JsonProperty("is_integrity_api_in_auth_enabled")
    val isAuthIntegrityEnabled: Boolean = DEFAULT_INTEGRITY_VALUE,
    @param:JsonProperty("is_integrity_api_in_post_enabled")
    val isPostIntegrityEnabled: Boolean = DEFAULT_INTEGRITY_VALUE,
    @param:JsonProperty("is_integrity_api_in_phone_request_enabled")
    val isPhoneRequestIntegrityEnabled: Boolean = DEFAULT_INTEGRITY_VALUE
)

/**
 * Shared default for every flag, so a check stays disabled unless the configuration turns it on.
 */
private const val DEFAULT_INTEGRITY_VALUE = false
