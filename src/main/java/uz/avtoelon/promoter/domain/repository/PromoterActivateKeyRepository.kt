/*
 * Contract for activating a key, with failures returned inside the Response.
 */
package uz.avtoelon.promoter.domain.repository

import kz.albevo.sdk.util.model.Response

interface PromoterActivateKeyRepository {
    fun activateKey(key: String): Response<Unit, Exception>
}
