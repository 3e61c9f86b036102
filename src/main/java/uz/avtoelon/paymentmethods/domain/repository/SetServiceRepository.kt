/*
 * Declares one call that sets a named service on an advert in a storage with the given auth,
 * returning a Boolean response.
 */
package uz.avtoelon.paymentmethods.domain.repository

import kz.albevo.network.model.Auth
import kz.albevo.sdk.util.model.Response

public interface SetServiceRepository {

    public fun setService(
        storageId: String,
        advertId: Long,
        serviceName: String,
        auth: Auth,
    ): Response<Boolean, Exception>
}
