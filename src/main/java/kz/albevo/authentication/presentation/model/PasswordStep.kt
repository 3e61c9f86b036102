/*
 * An AuthStep that carries the entered login and its LoginType into the password step.
 */
package kz.albevo.authentication.presentation.model

import kz.albevo.authentication.domain.model.LoginType

data class PasswordStep(
    val login: String,
    val loginType: LoginType
) : AuthStep()
