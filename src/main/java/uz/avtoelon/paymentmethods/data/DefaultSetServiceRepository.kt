/*
 * Turns on a named service for an advert through the API client and wraps the outcome as a
 * Response.
 */
package uz.avtoelon.paymentmethods.data

import kz.albevo.network.model.Auth
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.paymentmethods.domain.repository.SetServiceRepository

class DefaultSetServiceRepository(
    private val avtoelonApiClient: AvtoelonApiClient
) : SetServiceRepository {

    override fun setService(
        storageId: String,
        advertId: Long,
        serviceName: String,
        auth: Auth
    ): Response<Boolean, Exception> {
        // The client's boolean comes back as Success unchanged, so false still counts as success,
        // and only a thrown Exception becomes Error while other Throwables propagate.
        return try {
            val result =
                avtoelonApiClient.setUserService(storageId, advertId, serviceName, auth, false)
            Response.Success(result)
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
