/*
 * Converts the API answer about code authentication into a domain result, filling a missing code
 * length with 4 and a missing retry delay with 0.
 */
package kz.albevo.authentication.password.change_password.auth_by_code.data

import kz.albevo.authentication.password.change_password.auth_by_code.data.model.ApiGetInfoAuthResult
import kz.albevo.authentication.password.change_password.common.domain.model.GetInfoAuthResult

class GetInfoAuthResultMapper {

    fun map(result: ApiGetInfoAuthResult): GetInfoAuthResult {
        // On status "ok" the top-level fields are used; otherwise they come from details, which
        // alone supplies the captcha flag, so status "error" with details nb_chars 6 gives length
        // 6.
        return if (isSuccessResult(result.status)) {
            GetInfoAuthResult(
                result.codeLength ?: 4,
                result.retryAfter ?: 0
            )
        } else {
            result.details?.let { resultDetails ->
                GetInfoAuthResult(
                    resultDetails.codeLength ?: 4,
                    resultDetails.retryAfter ?: 0,
                    resultDetails.captchaRequired ?: false
                )
            } ?: createEmptyResult()
        }
    }

    private fun isSuccessResult(status: String?): Boolean {
        // The comparison is case-sensitive, and a null status counts as failure.
        return status == "ok"
    }

    private fun createEmptyResult(): GetInfoAuthResult {
        return GetInfoAuthResult(
            4,
            0
        )
    }
}
