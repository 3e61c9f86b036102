/*
 * Turns the code info from the server into what the confirmation screen shows: the number of code
 * characters to type and the seconds given as the retry delay.
 */
package kz.albevo.authentication.mapper

import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.sms.model.PresentationConfirmationCode
import kz.albevo.sdk.util.Mapper

class PresentationConfirmationCodeMapper : Mapper<CodeAuthInfo, PresentationConfirmationCode> {

    override fun map(value: CodeAuthInfo): PresentationConfirmationCode =
        PresentationConfirmationCode(
            requiredCodeLength = value.codeLength,
            nextRetrySeconds = value.retryAfterSeconds
        )
}
