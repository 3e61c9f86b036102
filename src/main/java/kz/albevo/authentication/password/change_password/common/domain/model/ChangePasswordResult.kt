/*
 * Domain outcome of a password change: whether it succeeded, and the token if the server sent one.
 */
package kz.albevo.authentication.password.change_password.common.domain.model

data class ChangePasswordResult(
    val isSuccess: Boolean,
    val token: String?,
)
