/*
 * Activates a promoter key by posting it to the server and returns the outcome as a Response
 * instead of throwing. The HTTP call runs synchronously on the caller's thread.
 */
package uz.avtoelon.promoter.data

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.network.ExceptionFactory
import uz.avtoelon.promoter.data.model.PromoterKeyActivationBody
import uz.avtoelon.promoter.domain.repository.PromoterActivateKeyRepository

class DefaultPromoterActivateKeyRepository(
    private val apiClient: PromoterActivateKeyApiService,
    private val exceptionFactory: ExceptionFactory,
) : PromoterActivateKeyRepository {

    override fun activateKey(key: String): Response<Unit, Exception> {
        val body = PromoterKeyActivationBody(key = key)
        return try {
            val response = apiClient.activateKey(body).execute()
            // The server's success payload is dropped, and only the error from the converted
            // response is kept.
            when (val newResponse = response.asNewResponse(exceptionFactory)) {
                is Response.Success -> Response.successUnit
                is Response.Error -> Response.Error(newResponse.error)
            }
        } catch (e: Exception) {
            // Exceptions from the network call or the conversion become Response.Error, so callers
            // handle a single failure path.
            Response.Error(e)
        }
    }
}
