/*
 * Reconnect limits: minimum and maximum delays, a timeout, and an attempt count.
 */
package kz.albevo.messaging.domain.model

open class ReconnectConfiguration(
    val minMilliseconds: Long,
    val maxMilliseconds: Long,
    val timeoutMilliseconds: Long,
    val numReconnect: Long
)
