/*
 * Converts the server's answer to a password change into the domain result.
 */
package kz.albevo.authentication.password.change_password.common.data.mapper

import kz.albevo.authentication.password.change_password.common.data.model.ApiChangePasswordResult
import kz.albevo.authentication.password.change_password.common.domain.model.ChangePasswordResult

class ChangePasswordMapper {

    /**
     * Success only when status equals "ok" exactly, case included. Any other status, null among
     * them, gives false. The token is passed on as it is.
     */
    fun map(result: ApiChangePasswordResult): ChangePasswordResult =
        ChangePasswordResult(isSuccess = result.status == "ok", token = result.token)
}
