package uz.avtoelon.promoter.presentation

import java.net.UnknownHostException
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.network.ExceptionMessageFactory

class PromoterSavingKeyExceptionMessageFactory(
    private val resourceManager: ResourceManager
) : ExceptionMessageFactory {

    override fun createErrorMessage(exception: Exception): String {
        // A missing host counts as no connection. Server errors show serverMessage, or the
        // unknown-error text when it is absent. Not-found reads as the key having been activated
        // earlier. Anything else gets the payments module's unknown-error text.
        val message = when (exception) {
            is NoConnectionException,
            is UnknownHostException -> resourceManager.getString(R.string.no_connection)
            is ServerResponseException -> exception.serverMessage
                ?: resourceManager.getString(kz.albevo.payments.R.string.error_unknown)
            is AuthenticationException -> resourceManager.getString(R.string.fragment_my_adverts_authentication_error)
            is NotFoundException -> resourceManager.getString(R.string.fragment_promoter_key_activation_status_activated_earlier)
            else -> resourceManager.getString(kz.albevo.payments.R.string.error_unknown)
        }

        return message
    }
}
