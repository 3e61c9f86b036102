/*
 * Closed set of log categories, each carrying a fixed string key.
 */
package kz.albevo.reportsender.domain.model

sealed class LogType(val key: String) {
    object Analytics: LogType("analytics")
    object Logger: LogType("log")
    object Request: LogType("request")
}
