/*
 * Picks the user-facing text for an exception raised in the phone change flow.
 */
package kz.albevo.authentication.settings.phonelist.presentation

import kz.albevo.authentication.R
import kz.albevo.authentication.settings.phonelist.domain.error.ChangePhoneException
import kz.albevo.sdk.util.domain.global.application.ResourceManager

/**
 * The text shown for a failed phone change.
 */
class ChangePhoneErrorFactory(
    private val resourceManager: ResourceManager
) {

    /**
     * A NetworkError always shows the no-connection string. Any other exception shows its own
     * message, unless that message is null or blank, such as " ", in which case error_unknown is
     * shown.
     */
    fun makeErrorMessage(exception: Exception): String = when (exception) {
        is ChangePhoneException.NetworkError -> resourceManager.getString(R.string.error_no_connection)
        else -> exception.message?.takeIf { it.isNotBlank() } ?: resourceManager.getString(R.string.error_unknown)
    }
}
