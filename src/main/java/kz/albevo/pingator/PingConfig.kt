/*
 * Holds the info and result paths as a value with data-class equality.
 */
package kz.albevo.pingator

data class PingConfig(
    val infoPath: String,
    val resultPath: String
)
