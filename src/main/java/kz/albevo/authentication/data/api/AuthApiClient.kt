/*
 * Defines the two auth calls that fetch login info and send a code, both returning a Response of
 * ApiAuthInfo.
 */
package kz.albevo.authentication.data.api

import kz.albevo.authentication.data.model.ApiAuthInfo
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.network.model.Response

interface AuthApiClient {

    /**
     * Defaults to Empty, so a call without a token adds no token field to the request.
     */
    fun getInfoAuth(login: String, project: String, isRestore: Boolean, safetyToken: SafetyTokenData = SafetyTokenData.Empty): Response<ApiAuthInfo>

    fun sendCode(login: String, project: String, safetyToken: SafetyTokenData = SafetyTokenData.Empty): Response<ApiAuthInfo>

}
