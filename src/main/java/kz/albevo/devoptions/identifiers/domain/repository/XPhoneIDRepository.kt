/*
 * Source of the installation's phone id; failures come back as Response.Error.
 */
package kz.albevo.devoptions.identifiers.domain.repository

import kz.albevo.sdk.util.model.Response

interface XPhoneIDRepository {
    fun getXPhoneID(): Response<String, Exception>
}
