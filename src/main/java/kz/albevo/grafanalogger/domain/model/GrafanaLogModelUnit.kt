/*
 * Metric units whose value strings end each rendered log message.
 */
package kz.albevo.grafanalogger.domain.model

enum class GrafanaLogModelUnit(val value: String) {
    Milliseconds("ms"),
    Gauge("g"),
    Counter("c"),
}
