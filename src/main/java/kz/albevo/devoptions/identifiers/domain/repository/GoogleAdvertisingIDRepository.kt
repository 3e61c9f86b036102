/*
 * Source of the Google advertising id; failures come back as Response.Error.
 */
package kz.albevo.devoptions.identifiers.domain.repository

import kz.albevo.sdk.util.model.Response

interface GoogleAdvertisingIDRepository {
    fun getGoogleAdvertisingID(): Response<String, Exception>
}
