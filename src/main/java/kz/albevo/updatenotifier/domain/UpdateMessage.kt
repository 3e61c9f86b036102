package kz.albevo.updatenotifier.domain

/**
 * The server's answer to the version check. isMessageAvailable is false when the version is up to
 * date; isEmergency when the user must update before going on.
 */
data class UpdateMessage(
    val isMessageAvailable: Boolean,
    val isEmergency: Boolean,
    val error: String?,
    val link: String?,
    val title: String?,
    val positiveText: String?,
    val negativeText: String?
)
