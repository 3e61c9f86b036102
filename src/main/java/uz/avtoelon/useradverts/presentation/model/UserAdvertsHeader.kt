/*
 * Immutable holder of a username, a local id and a preformatted balance string.
 */
package uz.avtoelon.useradverts.presentation.model

data class UserAdvertsHeader(
    val username: String,
    val localId: Long,
    val balanceFmt: String,
)
