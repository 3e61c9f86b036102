/*
 * Sorts phone-change failures into server-reported errors and network errors, each with an
 * optional message and numeric code.
 */
package kz.albevo.authentication.settings.phonelist.domain.error

import java.net.HttpURLConnection
import kz.albevo.authentication.domain.model.CodeAuthInfo

sealed class ChangePhoneException(
        message: String? = null,
        code: Int? = null
) : Exception(message) {
    data class ApiError(
            override val message: String? = null,
            val code: Int? = null,
            val codeAuthInfo: CodeAuthInfo? = null
    ) : ChangePhoneException(message, code) {
        /**
         * True only when the code is HTTP 400; a null code gives false.
         */
        fun isWrongConfirmCode(): Boolean = code == HttpURLConnection.HTTP_BAD_REQUEST

        /**
         * Only codes 1 and 103 count as a code already sent; null or any other code gives false.
         */
        fun isAlreadySentCode(): Boolean = code == 1 || code == 103

    }

    data class NetworkError(
            override val message: String? = null,
            val code: Int? = null
    ) : ChangePhoneException(message, code)
}
