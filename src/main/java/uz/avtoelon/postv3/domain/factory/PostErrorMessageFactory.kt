package uz.avtoelon.postv3.domain.factory

import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R

/**
 * Turns a failure of the post flow into the text shown to the user.
 */
class PostErrorMessageFactory(private val strings: ResourceManager) {

    fun makeErrorMessage(error: Exception): String = when (error) {
        is NoConnectionException -> strings.getString(R.string.error_no_connection)
        else -> error.localizedMessage ?: strings.getString(R.string.error_occurred_try_again_later)
    }
}
