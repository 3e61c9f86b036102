/*
 * Holds the project name; region defaults to "KZ" and both blocked-user flags default to false.
 */
package kz.albevo.authentication.domain.model

data class AuthModuleConfig(
    val projectName: String,
    val defaultRegion: String = "KZ",
    val canHandleBlockedUser: Boolean = false,
    val canUnlockUser: Boolean = false,
)
