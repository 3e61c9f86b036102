/*
 * Pairs a numeric user id with a string token.
 */
package kz.albevo.authentication.domain.model

data class Credential(
    val userId: Long,
    val token: String,
)
