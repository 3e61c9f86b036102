/*
 * Source of the signed-in user's global id, returned as text.
 */
package kz.albevo.devoptions.identifiers.domain.repository

import kz.albevo.sdk.util.model.Response

interface UserGlobalIdRepository {
    fun getUserGlobalID(): Response<String, Exception>
}
