/*
 * Holds logger settings mapped from snake_case JSON keys; unknown keys are skipped, and each field
 * has a default value.
 */
package kz.albevo.grafanalogger.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class GrafanaLoggerConfiguration(
    @JsonProperty("is_activated") val isActivated: Boolean = true,
    @JsonProperty("time_interval_seconds") val timeIntervalSeconds: Int = 60,
    @JsonProperty("logs_interval_amount") val logsIntervalAmount: Int = 100,
)
