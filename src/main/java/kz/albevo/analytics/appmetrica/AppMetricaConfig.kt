package kz.albevo.analytics.appmetrica

/**
 * The model for AppMetric configs
 * @param apiKey [apiKey] for configuring
 * @param shouldTrackActivity flag whether tracking activities
 */
data class AppMetricaConfig @JvmOverloads constructor(val apiKey: String, var shouldTrackActivity: Boolean = true)
