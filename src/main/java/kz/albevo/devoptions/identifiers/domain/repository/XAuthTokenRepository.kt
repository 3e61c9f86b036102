/*
 * Source of the auth token; failures come back as Response.Error.
 */
package kz.albevo.devoptions.identifiers.domain.repository

import kz.albevo.sdk.util.model.Response

interface XAuthTokenRepository {
    fun getXAuthToken(): Response<String, Exception>
}
