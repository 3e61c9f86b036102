/*
 * Holds two millisecond bounds, 5000 and 20000 by default, and a count of 10.
 */
package io.github.bratara.centrifuge.reconnect

data class ReconnectConfiguration(
    val minMilliseconds: Long = 5000,
    val maxMilliseconds: Long = 20000,
    val numReconnect: Long = 10
) {
}
