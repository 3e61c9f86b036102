/*
 * Pairs each change-password failure case with a numeric server code and a localized message
 * resource.
 */
package kz.albevo.authentication.data.exception.change_password

import androidx.annotation.StringRes
import kz.albevo.authentication.R

sealed class ChangePasswordErrorCode(val code: Int, @StringRes val messageRes: Int) {
    /**
     * IncorrectLoginOrPassword and IncorrectCode share code 100, so the number alone cannot tell
     * them apart.
     */
    object IncorrectLoginOrPassword : ChangePasswordErrorCode(100, R.string.error_server_incorrect_password)
    object IncorrectCode : ChangePasswordErrorCode(100, R.string.error_server_incorrect_code)
    object CabinetNotActivated : ChangePasswordErrorCode(101, R.string.error_server_cabinet_not_activated)
    object AccountIsBlocked : ChangePasswordErrorCode(102, R.string.error_server_account_is_blocked)
    /**
     * This case uses code 0 rather than a server error number.
     */
    object UnsafeNewPassword : ChangePasswordErrorCode(0, R.string.error_server_unsafe_new_password)
    object LimitWrongCode : ChangePasswordErrorCode(104, R.string.error_server_limit_wrong_code)
    object IncorrectCurrentPassword : ChangePasswordErrorCode(108, R.string.error_server_incorrect_current_password)
    /**
     * Fallback case, with code -1 and the generic server-request error text.
     */
    object Unknown : ChangePasswordErrorCode(-1, R.string.error_server_request_error)
}
