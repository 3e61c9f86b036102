package kz.albevo.authentication.data.exception.change_password

import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import kz.albevo.sdk.util.Mapper

private const val SMS_CODE_FIELD = "smsCode"

/**
 * Reads the body of a rejected password request, e.g. {"fieldCode":108,"field":"oldPassword"}, as
 * the error whose code is fieldCode. Code 100 is a wrong SMS code when the field is smsCode, else a
 * wrong login or password; an unknown code is Unknown. A body that is not such JSON throws.
 */
class ChangePasswordErrorMessageParser(
    private val objectMapper: ObjectMapper
) : Mapper<String, ChangePasswordErrorCode> {

    private val errorCodes = listOf(
        ChangePasswordErrorCode.IncorrectLoginOrPassword,
        ChangePasswordErrorCode.CabinetNotActivated,
        ChangePasswordErrorCode.AccountIsBlocked,
        ChangePasswordErrorCode.UnsafeNewPassword,
        ChangePasswordErrorCode.LimitWrongCode,
        ChangePasswordErrorCode.IncorrectCurrentPassword,
    )

    @Throws(IOException::class)
    override fun map(value: String): ChangePasswordErrorCode {
        val errorMessage = objectMapper.readValue(value, ErrorMessage::class.java)
        if (errorMessage.fieldCode == ChangePasswordErrorCode.IncorrectCode.code &&
            errorMessage.field == SMS_CODE_FIELD
        ) {
            return ChangePasswordErrorCode.IncorrectCode
        }
        return errorCodes.firstOrNull { it.code == errorMessage.fieldCode } ?: ChangePasswordErrorCode.Unknown
    }
}
