/*
 * One collected log entry: nullable type key and text, plus a time.
 */
package kz.albevo.reportsender.domain.model

data class LogCollectData(
    val logTypeKey: String?,
    val log: String?,
    val time: Long
)
