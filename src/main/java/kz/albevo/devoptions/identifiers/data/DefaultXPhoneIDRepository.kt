/*
 * Gives the installation's phone id. Null and empty are both reported as Error, so Success always
 * carries a non-empty value.
 */
package kz.albevo.devoptions.identifiers.data

import kz.albevo.devoptions.identifiers.domain.repository.XPhoneIDRepository
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.util.model.Response

class DefaultXPhoneIDRepository(
    private val installationId: InstallationId,
) : XPhoneIDRepository {

    override fun getXPhoneID(): Response<String, Exception> {
        val phoneId = installationId.phoneId
        return if (phoneId.isNullOrEmpty()) {
            Response.Error(Exception("No X-phone-id available"))
        } else {
            Response.Success(phoneId)
        }
    }
}
