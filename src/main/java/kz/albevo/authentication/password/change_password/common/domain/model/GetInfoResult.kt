package kz.albevo.authentication.password.change_password.common.domain.model

import java.io.Serializable

/**
 * What the user has to prove before a new password is set.
 */
data class GetInfoResult(
    val userHasPassword: Boolean,
    val userHasPhone: Boolean,
    val isSmsConfirmationRequired: Boolean,
    val phone: String?,
    val email: String?,
) : Serializable
