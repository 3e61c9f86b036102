/*
 * Converts the server's getInfo answer into the serializable domain model that the change-password
 * steps pass between screens.
 */
package kz.albevo.authentication.password.change_password.common.data.mapper

import kz.albevo.authentication.password.change_password.common.domain.model.GetInfoResult
import kz.albevo.authentication.password.change_password.setup_password.data.model.ApiGetInfoResult

/**
 * Missing flags count as false.
 */
class GetInfoMapper {

    /**
     * Each nullable flag becomes false when absent, so an empty answer sends the user to instant
     * setup. Phone and email stay nullable.
     */
    fun map(result: ApiGetInfoResult): GetInfoResult =
        GetInfoResult(
            userHasPassword = result.userHasPassword ?: false,
            userHasPhone = result.userHasPhone ?: false,
            isSmsConfirmationRequired = result.isSmsConfirmationRequired ?: false,
            phone = result.phone,
            email = result.email,
        )
}
