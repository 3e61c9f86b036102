/*
 * Holds two non-null strings, success and message, as an immutable data class with value-based
 * equality and copy.
 */
package uz.avtoelon.message.prolong.domain.model

data class FavoriteSearchResponse(
    val success: String,
    val message: String
)
