/*
 * Carries a source string and an optional event name, with no behaviour of its own.
 */
package kz.albevo.message.domain.model

data class NpsData(
    val source: String,
    val eventName: String?,
)
