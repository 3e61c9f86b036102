package kz.albevo.authentication.mapper

import kz.albevo.authentication.data.model.ApiAuthInfo
import kz.albevo.authentication.domain.model.AuthInfo
import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.model.LoginType
import kz.albevo.authentication.domain.model.PasswordAuthInfo
import kz.albevo.sdk.util.Mapper

/**
 * A reply that tells a code length (at the top or in details) is a code login; any other reply is
 * a password login. Top-level fields win over details.
 */
class ApiAuthInfoMapper : Mapper<ApiAuthInfo, AuthInfo> {

    override fun map(value: ApiAuthInfo): AuthInfo {
        val details = value.details
        val loginType = when ((value.loginType ?: details?.loginType)?.lowercase()) {
            "phone" -> LoginType.Phone
            "email" -> LoginType.Email
            else -> LoginType.Unknown
        }
        val codeLength = value.nbChars ?: details?.nbChars ?: return PasswordAuthInfo(loginType)
        return CodeAuthInfo(
            loginType = loginType,
            codeLength = codeLength,
            retryAfterSeconds = value.retryAfter ?: details?.retryAfter ?: 0
        )
    }
}
