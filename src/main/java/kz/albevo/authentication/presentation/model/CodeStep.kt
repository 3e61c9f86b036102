/*
 * Auth flow step carrying the login, its code auth info and a nullable auth source.
 */
package kz.albevo.authentication.presentation.model

import kz.albevo.authentication.domain.model.CodeAuthInfo

data class CodeStep(
    val login: String,
    val authInfo: CodeAuthInfo,
    val authSource: String?
) : AuthStep()
