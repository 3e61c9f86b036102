/*
 * Copies a domain Credential's user id and token into the presentation model without changing
 * either value.
 */
package kz.albevo.authentication.mapper

import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.presentation.model.PresentationCredential
import kz.albevo.sdk.util.Mapper

class PresentationCredentialMapper : Mapper<Credential, PresentationCredential> {

    override fun map(value: Credential): PresentationCredential =
        PresentationCredential(userId = value.userId, token = value.token)
}
