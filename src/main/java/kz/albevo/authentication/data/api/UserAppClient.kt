package kz.albevo.authentication.data.api

import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.domain.model.LinkPhoneType
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.network.model.Response

/**
 * Server calls that change the signed-in user's phones: request a code for a phone, confirm it,
 * delete a phone.
 */
interface UserAppClient {

    suspend fun getCodeAuthInfo(
        phoneNumber: String,
        credential: Credential?,
        type: LinkPhoneType
    ): Response<CodeAuthInfo>

    suspend fun confirmPhoneNumber(
        phoneNumber: String,
        code: String,
        credential: Credential?,
        type: LinkPhoneType
    ): Response<Boolean>

    suspend fun deletePhone(phone: Phone, credential: Credential?): Response<Boolean>
}
