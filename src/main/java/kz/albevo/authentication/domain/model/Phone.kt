/*
 * A phone number string flagged as main or not; not main by default.
 */
package kz.albevo.authentication.domain.model

data class Phone(
    val number: String,
    val isMainNumber: Boolean = false,
)
