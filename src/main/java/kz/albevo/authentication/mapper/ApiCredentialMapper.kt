/*
 * Copies the user id and token from the server's credential into the domain Credential, field for
 * field.
 */
package kz.albevo.authentication.mapper

import kz.albevo.authentication.data.model.ApiCredential
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.sdk.util.Mapper

class ApiCredentialMapper : Mapper<ApiCredential, Credential> {

    override fun map(value: ApiCredential): Credential = Credential(userId = value.userId, token = value.token)
}
